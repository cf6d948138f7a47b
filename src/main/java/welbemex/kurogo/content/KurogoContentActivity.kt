/*
 * Hosts the main content screen, with every collaborator taken from a ContentComponent built
 * lazily from the application. onCreate initializes the screen controller, binds the screen view
 * model into the layout, and observes offline state. It then starts collecting web events through
 * a UrlEmitter in the activity's lifecycle scope. Links from the launch intent and from later
 * intents go to the component's navigator. Permission results, activity results and back presses
 * are forwarded to handlers from the same component.
 */
package welbemex.kurogo.content

import address.UrlTarget
import app.activity.ActivityResultEventPayload
import app.link.KgoUrlCreator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.BaseTransientBottomBar
import di.ContentComponent
import injection.Injector
import kotlinx.coroutines.launch
import welbemex.kurogo.BR
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication
import permission.Permissions
import screen.ContentSnackbar
import screen.ContentState
import screen.NavigationRequest
import screen.StateObserver

public class KurogoContentActivity : AppCompatActivity() {
    /**
     * Built on first read from the application cast to KurogoApplication. contentState, and
     * through it bottomBar, as well as the handlers below, all depend on it.
     */
    val component: ContentComponent by lazy {
        Injector.component(application as KurogoApplication)
    }

    val contentState: ContentState by lazy {
        component.contentState()
    }

    /**
     * Built on first access, so the snackbar attaches to the content root as it exists at that
     * moment and is anchored to the view with id bottom_navigation.
     */
    val bottomBar: BaseTransientBottomBar<*> by lazy {
        val view: View = findViewById<View>(android.R.id.content)!!
        ContentSnackbar.make(
            view as ViewGroup,
            contentState,
        ).apply {
            setAnchorView(R.id.bottom_navigation)
        }
    }

    private companion object {
        /**
         * Extra key read in handleIntent only when the intent's data string yields no url.
         */
        private const val KEY_URL = "url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialization happens before the view model is fetched from the same component and
        // before the layout is inflated.
        component.screenController().initialize()
        val screenViewModel = component.screenViewModel()

        val binding: ViewDataBinding = DataBindingUtil.setContentView(
            this,
            R.layout.screen_view_model
        )
        // Setup data binding for the screen view model and lifecycle
        binding.setVariable(BR.viewModel, screenViewModel)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.setLifecycleOwner(this)

        // LiveData delivers offline changes only while this activity is started or resumed.
        contentState.isOffline.observe(this, StateObserver(this, 0))

        // Collect web events and open the current url for each one that is not intercepted.
        lifecycleScope.launch {
            val source = component.urlHandler()
            val webEvents = component.webState().events
            val emitter = UrlEmitter(source, this@KurogoContentActivity)
            webEvents.collect(emitter)
        }

        // Handle initial intent
        handleIntent(intent)
    }

    // Opens the link from the intent data, or else from its "url" extra.
    fun handleIntent(intent: Intent?): Boolean {
        if (intent == null) return false

        // The data string wins; the "url" extra is consulted only when creating from the data
        // string gives null.
        val urlFromData = KgoUrlCreator.create(intent.dataString)
            ?: intent.extras?.getString(KEY_URL)?.let { KgoUrlCreator.create(it) }

        // Both callers in this file ignore the result: true means navigation was requested, false
        // that neither source produced a url.
        return if (urlFromData != null) {
            val navigator = component.navigator()
            val url = urlFromData.toUrlString()
            val target = UrlTarget(url)

            // The request pairs the created url with a UrlTarget built from its string form, and
            // the same url is also navigate's first argument.
            val request = NavigationRequest(urlFromData, target)

            navigator.navigate(urlFromData, request)
            true
        } else false
    }

    /**
     * A later intent to this running instance takes the same path as the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Permissions.onResult(requestCode, grantResults)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        component.activityResults().dispatch(
            ActivityResultEventPayload(requestCode, resultCode, data)
        )
    }

    override fun onBackPressed() {
        // The component's back handler gets first chance; the default back behaviour runs only
        // when it returns false.
        val handled = component.backHandler().handleBack()
        if (!handled) {
            super.onBackPressed()
        }
    }
}

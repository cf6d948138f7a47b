/*
 * Drives the content activity under Robolectric against the test backend's site. Pages are fetched
 * from the site and handed to the web view through loadDataWithBaseURL, which the tests poll on
 * the shadow web view while idling the main looper. Each test opens its own activity with a VIEW
 * intent for a URL under the site. The tests cover the page title reaching the toolbar, link
 * interception starting a new activity, a second intent navigating in place, back stepping through
 * the web view before finishing, the offline snackbar driven by faked network callbacks, and the
 * toolbar's data binding.
 */
package welbemex.kurogo.content

import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import backend.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import theme.TopNavigationBarTheme
import toolbarmodel.BackNavigationAction
import toolbarmodel.ToolbarState
import welbemex.kurogo.R
import welbemex.kurogo.databinding.ToolbarViewModelBinding

@RunWith(RobolectricTestRunner::class)
class KurogoContentActivityTest {

    private val site = TestBackend.server().baseUrl() + "/site/"

    private fun viewIntent(url: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(url), RuntimeEnvironment.getApplication(), KurogoContentActivity::class.java)

    private fun open(url: String): ActivityController<KurogoContentActivity> =
        Robolectric.buildActivity(KurogoContentActivity::class.java, viewIntent(url)).setup()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search of the view tree that checks the view itself before its children in
     * order, giving the first view of the type or null when none matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private fun webView(activity: KurogoContentActivity) = find(activity.window.decorView, WebView::class.java)!!

    /** Waits for the web view to be handed the page at url, fetched from the site; answers the page. */
    private fun awaitPage(activity: KurogoContentActivity, url: String): String {
        val deadline = System.currentTimeMillis() + 10_000
        // The page is fetched off the main thread, so the loop sleeps and then idles the looper to
        // let the result be posted, until the last load used this url as its base; after 10
        // seconds check throws IllegalStateException.
        while (shadowOf(webView(activity)).lastLoadDataWithBaseURL?.baseUrl != url) {
            check(System.currentTimeMillis() < deadline) { "$url was not shown" }
            Thread.sleep(10)
            idle()
        }
        return shadowOf(webView(activity)).lastLoadDataWithBaseURL.data
    }

    @Test
    fun opensTheSiteUrlInTheWebViewAndShowsItsTitle() {
        val activity = open(site + "home/").get()

        val page = awaitPage(activity, site + "home/")
        // The title arrives through a direct call to the chrome client, after which the toolbar
        // must show it once the looper idles.
        shadowOf(webView(activity)).webChromeClient.onReceivedTitle(webView(activity), "home")
        idle()

        assertTrue(page.contains("<h1>home</h1>"))
        assertEquals("home", activity.findViewById<Toolbar>(R.id.toolbar)!!.title)
    }

    @Test
    fun aWebEventWithALinkOpensThatLink() {
        val activity = open(site + "home/").get()
        awaitPage(activity, site + "home/")
        val link = Uri.parse(site + "map/")

        // A hand-built main-frame GET request with a gesture for the map link, standing for a
        // click on that link.
        val request = object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A true answer means the web view does not load the link itself; instead the activity
        // must start a new instance of itself for it, as checked below.
        assertTrue(shadowOf(webView(activity)).webViewClient.shouldOverrideUrlLoading(webView(activity), request))
        idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(link, started.data)
        assertEquals(KurogoContentActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun aSecondIntentNavigatesToItsLink() {
        val controller = open(site + "home/")
        awaitPage(controller.get(), site + "home/")

        // newIntent hands the VIEW intent to the running activity, which must then load the events
        // page in the same web view.
        controller.newIntent(viewIntent(site + "events/"))

        assertTrue(awaitPage(controller.get(), site + "events/").contains("<h1>events</h1>"))
    }

    @Test
    fun backGoesBackInTheWebViewBeforeLeaving() {
        val controller = open(site + "home/")
        awaitPage(controller.get(), site + "home/")
        controller.newIntent(viewIntent(site + "events/"))
        awaitPage(controller.get(), site + "events/")
        val activity = controller.get()

        // The web view's history holds home and then events, so the first back returns to home
        // without finishing.
        activity.onBackPressed()
        idle()
        assertEquals(site + "home/", shadowOf(webView(activity)).lastLoadDataWithBaseURL.baseUrl)
        assertFalse(activity.isFinishing)

        // With no history left, back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theConnectivitySnackbarShowsWhileOffline() {
        val activity = open(site + "home/").get()
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // Fakes a connectivity change: it sets the active network (null when offline), calls every
        // registered network callback, and then idles so the activity's UI updates run.
        fun setConnected(connected: Boolean) {
            shadowOf(manager).setActiveNetworkInfo(
                if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null
            )
            for (callback in shadowOf(manager).networkCallbacks) {
                if (connected) callback.onAvailable(ShadowNetwork.newInstance(1)) else callback.onLost(ShadowNetwork.newInstance(1))
            }
            idle()
        }

        setConnected(false)
        // Offline, the snackbar in bottomBar must be shown with the not-connected message.
        assertTrue(activity.bottomBar.isShown)
        val text = find(activity.bottomBar.view, TextView::class.java)!!
        assertEquals(activity.getString(R.string.error_not_connected), text.text.toString())

        setConnected(true)
        // isShownOrQueued also covers a snackbar waiting to appear, so false here means it was
        // dismissed.
        assertFalse(activity.bottomBar.isShownOrQueued)
    }

    @Test
    fun theToolbarTakesAMenuWithNoValueAndTintsANewNavigationIconOnALightBar() {
        val activity = open(site + "home/").get()
        // The toolbar state is bound to a freshly inflated binding, outside the activity's own
        // layout.
        val state = ToolbarState(TopNavigationBarTheme(Color.BLACK, Color.WHITE))
        val binding = ToolbarViewModelBinding.inflate(activity.layoutInflater)
        binding.setLifecycleOwner(activity)
        binding.setViewModel(state)
        // A null menu list must be taken by the binding without failing.
        state.menuItemViewModels.value = null
        state.showNavigationButton.value = true
        binding.executePendingBindings()
        idle()

        // A navigation action set after the first binding pass must still tint the new navigation
        // icon, which shows as a colour filter on it.
        state.navigationAction.value = BackNavigationAction {}
        binding.executePendingBindings()

        assertNotNull(binding.toolbar.navigationIcon!!.colorFilter)
    }
}

package screen

import androidx.lifecycle.Observer
import app.activity.ActivityResultEventPayload
import app.link.KgoUrl
import address.UrlTarget
import org.greenrobot.eventbus.EventBus
import t8.ScreenViewModel
import toolbarmodel.ToolbarState
import viewmodel.WebViewViewModel
import viewmodels.ActiveViewModel
import welbemex.kurogo.content.KurogoContentActivity

/** A request to show a link: the link and where it goes. */
class NavigationRequest(val url: KgoUrl, val target: UrlTarget)

/** Puts the toolbar and the content on the screen. */
class ScreenController(
    private val screenViewModel: ScreenViewModel,
    private val toolbarState: ToolbarState,
    private val content: ActiveViewModel,
) {
    fun initialize() {
        screenViewModel.toolbarViewModel.value = toolbarState
        screenViewModel.contentViewModel.value = content
    }
}

/** Shows links in the web page, and goes back through the pages it showed. */
class Navigator(private val webViewViewModel: WebViewViewModel) {
    fun navigate(url: KgoUrl, request: NavigationRequest) = webViewViewModel.load(request.target.url ?: url.toUrlString())

    /** False when the page on screen is the first, so the screen may close. */
    fun handleBack() = webViewViewModel.goBack()
}

/** Takes over a link that is the page on screen already; no link is never taken over. */
class UrlHandler(private val webViewViewModel: WebViewViewModel) {
    fun intercept(url: Any?) = url is KgoUrl && url.toUrlString() == webViewViewModel.pageState.baseUrl
}

/** Hands activity results to the app's event bus, where the older screens post theirs too. */
class ActivityResults(private val eventBus: EventBus) {
    fun dispatch(result: ActivityResultEventPayload) = eventBus.post(result)
}

/** Shows the connectivity snackbar while the app is offline; id names the activity's observer. */
class StateObserver(private val activity: KurogoContentActivity, val id: Int) : Observer<Boolean> {
    override fun onChanged(offline: Boolean) {
        if (offline) activity.bottomBar.show() else activity.bottomBar.dismiss()
    }
}

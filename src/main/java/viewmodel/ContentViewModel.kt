package viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import theme.InternalBrowserControlTheme
import viewmodels.ActiveViewModel
import welbemex.kurogo.R

/** Content that changes: shows its current view model. */
class ContentViewModel : ActiveViewModel(R.layout.content_view_model) {
    @JvmField val content = MutableLiveData<ActiveViewModel>()
}

/** An item the web content shows above its page, in place of the browser control. */
abstract class WebContentItem(layoutId: Int) : ActiveViewModel(layoutId)

/** A web page, with the item shown above it while the page selector is visible. */
class WebContentViewModel(@JvmField val webViewViewModel: WebViewViewModel) : ActiveViewModel(R.layout.web_content_view_model) {
    @JvmField var currentItem: WebContentItem? = null
    @JvmField var isPageSelectorVisible = false
}

/** The browser buttons: which can be used, their colors, and the actions they send. */
class InternalBrowserControlViewModel : ActiveViewModel(R.layout.internal_browser_control_view_model) {
    enum class Action { GO_BACK, GO_FORWARD, OPEN_IN_EXTERNAL_BROWSER, REFRESH }

    @JvmField val canGoBack = MutableLiveData(false)
    @JvmField val canGoForward = MutableLiveData(false)
    @JvmField val canRefresh = MutableLiveData(false)
    @JvmField val internalBrowserControlTheme = MutableLiveData<InternalBrowserControlTheme>()
    @JvmField val actions = MutableSharedFlow<Action>(extraBufferCapacity = 1)
}

/** Takes a file the web page asks to download. */
fun interface DownloadHandler {
    fun download(url: String, mimeType: String?)
}

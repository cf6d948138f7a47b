package viewmodel

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import events.Event
import interception.JavaScriptIntercept
import javascript.JavaScriptPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pageconfig.PageConfig
import pagecontent.PageContent
import pagecontent.PageUpdate
import scrolling.ScrollEvent
import theme.SiteThemeViewModel
import toolbarmodel.ToolbarState
import viewmodels.ActiveViewModel
import web.WebState
import webclient.AppWebViewClient
import webclient.PageState
import welbemex.kurogo.R
import java.net.URL

/**
 * The web page: fetches each page it is sent to and hands it to its web view, keeps the pages
 * shown so far to go back through, and shows the page's title in the toolbar.
 */
class WebViewViewModel(
    context: Context,
    webState: WebState,
    toolbarState: ToolbarState,
    private val scope: CoroutineScope,
) : ActiveViewModel(R.layout.web_view_view_model) {
    @JvmField val scrollToTopEvent = MutableLiveData<Event<ScrollEvent>>()
    /** The page on screen, which a newly bound web view shows. */
    @JvmField var pageState = PageState(PageConfig(true), null, null, MIME_TYPE, ENCODING)
    @JvmField val requestDownload = DownloadHandler { url, mimeType ->
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimeType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
    }
    @JvmField val javaScriptCallbackPayload = MutableLiveData<JavaScriptPayload>()
    @JvmField val webViewClient = MutableLiveData(AppWebViewClient(webState))
    @JvmField val javaScriptPostIntercept = MutableLiveData(JavaScriptIntercept())
    @JvmField val siteTheme = MutableLiveData<SiteThemeViewModel>()
    @JvmField val isRefreshing = MutableLiveData(false)
    @JvmField val webChromeClient = MutableLiveData<WebChromeClient>(object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String?) {
            toolbarState.displayTitle.value = title
        }
    })
    @JvmField val cachedPageUpdates = MutableLiveData<Event<PageUpdate>>()
    @JvmField var scrollY = 0
    @JvmField val isScrolledToTop = MutableLiveData(true)

    private val pages = ArrayList<PageContent>()

    /** Fetches the page at url and shows it after the current one. */
    fun load(url: String) {
        fetch(url, false)
    }

    /** Fetches the current page again. */
    fun refresh() {
        pages.lastOrNull()?.let { fetch(it.baseUrl, true) } ?: isRefreshing.setValue(false)
    }

    /** Shows the page before the current one again; false when there is none. */
    fun goBack(): Boolean {
        if (pages.size < 2) return false
        pages.removeAt(pages.lastIndex)
        show(pages.last())
        return true
    }

    /** A page that can't be fetched leaves the current one on screen. */
    private fun fetch(url: String, replace: Boolean) {
        val current = pages.lastOrNull()
        scope.launch {
            isRefreshing.value = true
            val data = withContext(Dispatchers.IO) { runCatching { URL(url).readText() } }
            isRefreshing.value = false
            data.onSuccess {
                if (replace && pages.lastOrNull() !== current) return@onSuccess
                val page = PageContent(url, it, MIME_TYPE, ENCODING)
                if (replace) pages[pages.lastIndex] = page else pages.add(page)
                show(page)
            }
        }
    }

    private fun show(page: PageContent) {
        pageState = PageState(pageState.pageConfig, page.baseUrl, page.data, page.mimeType, page.encoding)
        cachedPageUpdates.value = Event(PageUpdate(page))
    }

    private companion object {
        const val MIME_TYPE = "text/html"
        const val ENCODING = "utf-8"
    }
}

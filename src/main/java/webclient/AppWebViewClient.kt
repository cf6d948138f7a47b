package webclient

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import pageconfig.PageConfig
import web.WebEvent
import web.WebState

/** Sends each link the page opens to the web state as a web event, instead of loading it here. */
class AppWebViewClient(private val webState: WebState) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        webState.send(WebEvent(request.url.toString()))
        return true
    }
}

/** A page as the web view loads it: its content and how the page behaves. */
class PageState(
    @JvmField val pageConfig: PageConfig,
    @JvmField val baseUrl: String?,
    @JvmField val data: String?,
    @JvmField val mimeType: String,
    @JvmField val encoding: String,
)

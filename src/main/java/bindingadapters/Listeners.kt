package bindingadapters

import android.view.View
import android.view.ViewTreeObserver
import android.webkit.DownloadListener
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import viewmodel.DownloadHandler
import viewmodel.WebViewViewModel

/** Told whether a view is scrolled to its top. */
fun interface ScrollCallback {
    fun onScrolledToTopChanged(scrolledToTop: Boolean)
}

class ScrollChangeListener(private val callback: ScrollCallback) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if ((scrollY == 0) != (oldScrollY == 0)) {
            callback.onScrolledToTopChanged(scrollY == 0)
        }
    }
}

/** Keeps the web view's scroll position in its view model, which a new view starts from. */
class ScrollSyncListener(private val viewModel: WebViewViewModel, private val webView: WebView) :
    ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        viewModel.scrollY = webView.scrollY
    }
}

/** Hands a web view's downloads to the handler; none drops them. */
class DownloadListenerAdapter(private val handler: DownloadHandler?) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        handler?.download(url, mimetype)
    }
}

/** Told of a submitted search query. */
fun interface QueryCallback {
    fun onSubmit(query: String?)
}

/** Hands a search view's submitted queries to the callback, and leaves the view to handle them too. */
class QueryTextListenerAdapter(private val callback: QueryCallback) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        callback.onSubmit(query)
        return false
    }

    override fun onQueryTextChange(newText: String?) = false
}

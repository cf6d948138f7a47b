/*
 * Adapts pull-to-refresh, scrolled-to-top and search-submit events to a binding's listener
 * interfaces, each passing the fixed source id 0 along with any event value.
 */
package callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindingadapters.QueryCallback
import bindingadapters.ScrollCallback

/** The web view binding's pull-to-refresh listener. */
class OnRefreshCallback(private val listener: Listener) : SwipeRefreshLayout.OnRefreshListener {
    interface Listener {
        fun _internalCallbackOnRefresh(sourceId: Int)
    }

    /**
     * Source id 0 is fixed here, unlike CallbackClickListener, which carries the id it was built
     * with.
     */
    override fun onRefresh() = listener._internalCallbackOnRefresh(0)
}

/** The web view binding's scrolled-to-top listener. */
class ScrollTopCallback(private val listener: Listener) : ScrollCallback {
    interface Listener {
        fun _internalCallbackOnScrolledToTopChanged(sourceId: Int, scrolledToTop: Boolean)
    }

    override fun onScrolledToTopChanged(scrolledToTop: Boolean) = listener._internalCallbackOnScrolledToTopChanged(0, scrolledToTop)
}

/** The menu search binding's submit listener. */
class SearchQueryListener(private val listener: Listener) : QueryCallback {
    interface Listener {
        /**
         * query may be null; it is passed on as the search view gave it.
         */
        fun _internalCallbackOnSubmit(sourceId: Int, query: String?)
    }

    override fun onSubmit(query: String?) = listener._internalCallbackOnSubmit(0, query)
}

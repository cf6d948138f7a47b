package pageconfig

/** How a page behaves: whether pulling it down refreshes it. */
class PageConfig(@JvmField val isPullToRefreshEnabled: Boolean)

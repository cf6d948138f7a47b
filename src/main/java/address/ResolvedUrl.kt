package address

/** A site URL with the base URL of the site it belongs to. */
class ResolvedUrl(val baseUrl: String, val url: String)

/** Where a navigation goes: the URL to show. */
class UrlTarget(@JvmField val url: String?)

package pagecontent

/** A fetched page: its URL, which its links resolve against, and its content. */
class PageContent(@JvmField val baseUrl: String, @JvmField val data: String, @JvmField val mimeType: String, @JvmField val encoding: String)

/** A page to show. */
class PageUpdate(@JvmField val content: PageContent?)

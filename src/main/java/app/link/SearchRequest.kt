package app.link

/**
 * A search to run: the site link of its results.
 */
class SearchRequest(val url: LinkUrl)

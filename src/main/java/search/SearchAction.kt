package search

/** Where a search goes: the action URL and the query parameter's name. */
class SearchAction(@JvmField val actionUrl: String, @JvmField val paramName: String)

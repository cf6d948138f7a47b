/*
 * Category key with an optional display name and icon URL.
 */
package app.search

data class SearchCategory(
    val categoryKey: String,
    val name: String?,
    val iconUrl: String?
)

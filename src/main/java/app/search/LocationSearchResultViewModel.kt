/*
 * Adapts one MapPlace.Location into a search list row, deriving its title, subtitle and icon URL;
 * equality depends only on the wrapped location.
 */
package app.search

import app.R
import map.data.MapPlace
import common.resources.ResourceProvider
import common.ui.list.SearchItemViewModel

/**
 * View model for a single location search result.
 */
class LocationSearchResultViewModel(
    val mapItem: MapPlace.Location,
    private val resourceProvider: ResourceProvider,
    val onClick: () -> Unit
) : SearchItemViewModel(R.layout.location_search_result_item_view_model) {

    val title = mapItem.title

    /**
     * A non-blank externalId wins; otherwise the trimmed type, building and floor are joined. For
     * example, type "Room", building "A" and floor "2" give Room, the middle-dot string, A, then
     * ", Floor 2".
     */
    val subtitle = mapItem.externalId?.takeIf { it.isNotBlank() } ?: buildString {

        mapItem.type?.trim()?.takeIf { it.isNotEmpty() }?.let { append(it) }

        mapItem.buildingName?.trim()?.takeIf { it.isNotEmpty() }?.let {
            if (isNotEmpty()) append(resourceProvider.getString(R.string.middle_dot_with_spaces))
            append(it)
        }

        mapItem.floorName?.trim()?.takeIf { it.isNotEmpty() }?.let {
            if (isNotEmpty()) append(", ")
            append("Floor $it")
        }
    }

    val iconUrl = mapItem.iconUrl

    /**
     * Rows for the same location compare equal even when their onClick lambdas or resource
     * providers differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LocationSearchResultViewModel
        return mapItem == other.mapItem
    }

    override fun hashCode() = mapItem.hashCode()
}

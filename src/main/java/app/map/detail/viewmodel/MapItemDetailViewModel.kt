/*
 * Detail card state for one map place: it copies the place's text fields, works out which buttons
 * show, and builds a subtitle list whose rows depend on the place's subtype.
 */
package app.map.detail.viewmodel

import app.R
import map.data.MapPlace
import common.resources.ResourceProvider
import common.ui.list.SearchItemViewModel

class MapItemDetailViewModel(
    val resourceProvider: ResourceProvider,
    mapItem: MapPlace,
    showAsBuilding: Boolean,
    val isEnabled: Boolean,
    val onPrimaryAction: (() -> Unit)?,
    val onSecondaryAction: (() -> Unit)?
) : SearchItemViewModel(R.layout.map_item_detail_view_model) {

    /**
     * True only when showAsBuilding is set and the place is a Location; a Building place never
     * sets this.
     */
    val isBuildingItem = showAsBuilding && mapItem is MapPlace.Location

    /** The flag the state changer computes: there is a state that closing returns to. */
    val closeButtonVisible = showAsBuilding

    val directionsButtonVisible = isEnabled

    val title = mapItem.title
    val description = mapItem.description
    val imageUrl = mapItem.imageUrl

    /**
     * A Location gets exactly one category row, and a Building gets one row per address line, so
     * an empty address list gives an empty subtitle list. Any other subtype gets null, which means
     * no subtitle list at all.
     */
    val subtitleViewModel = when (mapItem) {
        is MapPlace.Location -> MapItemSubtitleListViewModel(
            listOf(
                LocationSubtitleViewModel(
                    resourceProvider,
                    mapItem.categories,
                    mapItem.externalId
                )
            )
        )
        is MapPlace.Building -> MapItemSubtitleListViewModel(
            mapItem.addressLines.map { addressLine ->
                AddressLineViewModel(addressLine)
            }
        )
        else -> null
    }
}

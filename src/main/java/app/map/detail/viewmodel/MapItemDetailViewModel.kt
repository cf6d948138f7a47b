package app.map.detail.viewmodel

import app.resources.drawable2.LayoutIds
import map.data.MapPlace
import framework.resources.ResourceProvider
import framework.viewmodel.SearchItemViewModel

class MapItemDetailViewModel(
    val resourceProvider: ResourceProvider,
    mapItem: MapPlace,
    showAsBuilding: Boolean,
    val isEnabled: Boolean,
    val onPrimaryAction: (() -> Unit)?,
    val onSecondaryAction: (() -> Unit)?
) : SearchItemViewModel(LayoutIds.map_item_detail_view_model) {

    /**
     * Building presentation applies only to locations; showAsBuilding is ignored for other item
     * types.
     */
    val isBuildingItem = showAsBuilding && mapItem is MapPlace.Location

    val title = mapItem.title
    val description = mapItem.description
    val imageUrl = mapItem.imageUrl

    /**
     * A location gets one subtitle with its categories and external id; a building gets one row
     * per address line; other types get none.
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

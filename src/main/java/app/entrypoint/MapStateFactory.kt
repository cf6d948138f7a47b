/*
 * Builds a new detail view model for one map place on each call. The owner's resource provider
 * goes into it, and the select and clear callbacks become its primary and secondary actions.
 */
package app.entrypoint

import map.data.MapPlace
import app.map.detail.viewmodel.MapItemDetailViewModel

class MapStateFactory(
    private val owner: EntryPointDependenciesImpl,
    private val mapItem: MapPlace,
    private val showAsBuilding: Boolean,
    private val onSelected: () -> Unit,
    private val onCleared: () -> Unit
) : Function0<MapItemDetailViewModel> {
    /**
     * A MapPlace.EmptyPlace gives a disabled view model. Any other place gives an enabled one.
     */
    override fun invoke(): MapItemDetailViewModel = MapItemDetailViewModel(
        resourceProvider = owner.resourceProvider,
        mapItem = mapItem,
        showAsBuilding = showAsBuilding,
        isEnabled = mapItem !is MapPlace.EmptyPlace,
        onPrimaryAction = onSelected,
        onSecondaryAction = onCleared
    )
}

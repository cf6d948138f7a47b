/*
 * Exposes the owner's factory for the selected-item state as a suspend function value. It passes
 * along the selection config, the flag that hides the search filter and the route planning and
 * search page callbacks.
 */
package app.entrypoint

import app.map.components.MapItemSelectionConfig
import app.map.route.state.MapItemSelectState
import map.data.MapPlace

class SelectedItemMapUiStateRef(private val receiver: EntryPointDependenciesImpl) :
    suspend (MapItemSelectionConfig, Boolean, (MapPlace) -> Unit, () -> Unit) -> MapItemSelectState {
    override suspend operator fun invoke(config: MapItemSelectionConfig, hideSearchFilterForSlideout: Boolean, showRoutePlanning: (MapPlace) -> Unit, showSearchPage: () -> Unit) = receiver.createSelectedItemMapUiState(config, hideSearchFilterForSlideout, showRoutePlanning, showSearchPage)
}

/*
 * Builds map UI states from injected factories and places them on the shared MapUiStates stack.
 * Showing a map item creates its state in a coroutine, then replaces everything above the bottom
 * state with it. The new state's callbacks push route planning or pop back.
 */
package app.map.route.state

import app.map.components.MapItemSelectionConfig
import map.data.MapPlace
import app.map.routing.RouteModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.log

class MapUiStateChanger(
    private val coroutineScope: CoroutineScope,
    val mapUiStates: MapUiStates,
    private val createSelectedItemMapUiState: suspend (
        config: MapItemSelectionConfig,
        hideSearchFilterForSlideout: Boolean,
        showRoutePlanning: (MapPlace) -> Unit,
        showSearchPage: () -> Unit,
    ) -> MapItemSelectState,
    val createSearchMapUiState: () -> SearchMapUiState,
    private val createRoutePlanningMapUiState: (destination: MapPlace) -> RoutePlanningMapUiState,
    val createRouteMapUiState: (
        request: RouteModels.RouteRequest,
        showSearchPage: () -> Unit,
    ) -> RouteMapUiState,
) {
    fun showMapItem(mapItemSelectionConfig: MapItemSelectionConfig) {
        log("showMapItem() $mapItemSelectionConfig")

        // Skips all work when the top state already shows an equal config.
        if (mapUiStates.states.lastOrNull()?.let { it as? MapItemSelectState }?.mapItemSelectionConfig == mapItemSelectionConfig) {
            return
        }

        coroutineScope.launch {
            // Evaluated when the coroutine runs, so any state already on the stack sets it true.
            val hideSearchFilterForSlideout = mapUiStates.states.isNotEmpty()

            val state = createSelectedItemMapUiState(mapItemSelectionConfig, hideSearchFilterForSlideout, { destination ->
                this@MapUiStateChanger.log("showRoutePlanning() $destination")
                mapUiStates.pushState(createRoutePlanningMapUiState(destination))
            }) {
                mapUiStates.popState()
            }

            // Drops every state above the bottom one before adding this one: with three states,
            // two are removed; with an empty stack, none are.
            mapUiStates.replaceTopStates(state, 1)
        }
    }
}

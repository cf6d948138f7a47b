/*
 * Builds the route planning state for a place, giving it the owner's current activity lookup.
 */
package app.entrypoint

import map.data.MapPlace
import app.map.route.state.RoutePlanningMapUiState

class RoutePlanningMapUiStateRef(private val receiver: EntryPointDependenciesImpl) : (MapPlace) -> RoutePlanningMapUiState {
    override operator fun invoke(item: MapPlace) =
        RoutePlanningMapUiState(item, CurrentActivityRef(receiver))
}

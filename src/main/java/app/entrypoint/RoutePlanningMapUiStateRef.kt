package app.entrypoint

import app.map.data.MapItem
import app.map.route.state.RoutePlanningMapUiState

class RoutePlanningMapUiStateRef(private val receiver: EntryPointDependenciesImpl) {
    /**
     * New state per call; the activity is looked up through the owner later.
     */
    operator fun invoke(item: MapItem) =
        RoutePlanningMapUiState(item, CurrentActivityRef2(receiver))
}

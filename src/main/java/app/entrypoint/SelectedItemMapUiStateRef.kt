package app.entrypoint

import app.map.components.MapItemSelectionConfig
import app.map.route.state.MapItemSelectState
import map.data.MapPlace

class SelectedItemMapUiStateRef(private val receiver: EntryPointDependenciesImpl) :
    suspend (MapItemSelectionConfig, Boolean, (MapPlace) -> Unit, () -> Unit) -> MapItemSelectState {
    /**
     * Passes all four arguments unchanged to the owner's factory; may suspend.
     */
    override suspend operator fun invoke(p1: MapItemSelectionConfig, p2: Boolean, p3: (MapPlace) -> Unit, p4: () -> Unit) = receiver.createSelectedItemMapUiState(p1, p2, p3, p4)
}

package app.entrypoint

import app.map.components.MapItemSelectionConfig
import app.map.data.MapItem

class SelectedItemMapUiStateRef(private val receiver: EntryPointDependenciesImpl) {
    /**
     * Passes all four arguments unchanged to the owner's factory; may suspend.
     */
    suspend operator fun invoke(p1: MapItemSelectionConfig, p2: Boolean, p3: (MapItem) -> Unit, p4: () -> Unit) = receiver.createSelectedItemMapUiState(p1, p2, p3, p4)
}

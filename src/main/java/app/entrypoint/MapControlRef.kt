package app.entrypoint

import app.map.components.MapComponentsInitializer

/**
 * May suspend while the initializer provides the map control.
 */
class MapControlRef(private val receiver: MapComponentsInitializer) {
    suspend operator fun invoke() = receiver.getMapControl()
}

package app.entrypoint

import app.map.components.MapComponentsInitializer

/**
 * May suspend while the initializer provides the directions renderer.
 */
class DirectionsRendererRef(private val receiver: MapComponentsInitializer) {
    suspend operator fun invoke() = receiver.getDirectionsRenderer()
}

/*
 * Gives the route display state its own suspend reference to the map components' directions
 * renderer.
 */
package app.entrypoint

import com.quadarix.mapssdk.DirectionsRenderer

import app.map.components.MapComponentsInitializer

class RouteDirectionsRendererRef(private val receiver: MapComponentsInitializer) : suspend () -> DirectionsRenderer {
    override suspend operator fun invoke() = receiver.getDirectionsRenderer()
}

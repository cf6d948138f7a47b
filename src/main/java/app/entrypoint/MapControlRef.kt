/*
 * Exposes the map components' map control lookup as a suspend function value.
 */
package app.entrypoint

import com.quadarix.mapssdk.MapControl

import app.map.components.MapComponentsInitializer

class MapControlRef(private val receiver: MapComponentsInitializer) : suspend () -> MapControl {
    override suspend operator fun invoke() = receiver.getMapControl()
}

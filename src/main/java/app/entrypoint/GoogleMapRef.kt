/*
 * Exposes the map components' Google map lookup as a suspend function value.
 */
package app.entrypoint

import com.google.android.gms.maps.GoogleMap

import app.map.components.MapComponentsInitializer

class GoogleMapRef(private val receiver: MapComponentsInitializer) : suspend () -> GoogleMap {
    override suspend operator fun invoke() = receiver.getGoogleMap()
}

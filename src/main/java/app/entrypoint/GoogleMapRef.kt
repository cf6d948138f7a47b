package app.entrypoint

import app.map.components.MapComponentsInitializer

/**
 * May suspend while the initializer provides the Google map.
 */
class GoogleMapRef(private val receiver: MapComponentsInitializer) {
    suspend operator fun invoke() = receiver.getGoogleMap()
}

/*
 * Wraps the config so callers can read only its location id.
 */
package app.entrypoint

class LocationIdProperty(private val receiver: QuadaRixConfig) {
    fun get(): String? = receiver.getLocationId()
}

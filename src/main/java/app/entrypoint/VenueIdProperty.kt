/*
 * Wraps the config so callers can read only its venue id.
 */
package app.entrypoint

class VenueIdProperty(private val receiver: QuadaRixConfig) {
    fun get(): String? = receiver.getVenueId()
}

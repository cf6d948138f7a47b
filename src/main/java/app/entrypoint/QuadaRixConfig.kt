/*
 * The settings the map entry point needs: the SDK key, the Google API key and optional ids.
 */
package app.entrypoint

interface QuadaRixConfig {
    fun getQuadaRixKey(): String
    fun getLocationId(): String?
    fun getVenueId(): String?
    fun getBuildingId(): String?
    fun getGoogleApiKey(): String
}

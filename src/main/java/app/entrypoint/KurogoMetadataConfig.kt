/*
 * Reads the map SDK and Google Maps settings from application metadata, with one fixed key for
 * each getter.
 */
package app.entrypoint

import welbemex.kurogo.application.KurogoApplication

class KurogoMetadataConfig(
    val kurogoApplication: KurogoApplication
) : QuadaRixConfig {

    /**
     * The three id getters may return null. The SDK key and the Google API key are declared
     * non-null.
     */
    override fun getLocationId(): String? =
        kurogoApplication.getMetadata("location_id")

    override fun getQuadaRixKey(): String =
        kurogoApplication.getMetadata("quadarix_key")

    override fun getBuildingId(): String? =
        kurogoApplication.getMetadata("building_id")

    override fun getVenueId(): String? =
        kurogoApplication.getMetadata("venue_id")

    override fun getGoogleApiKey(): String =
        kurogoApplication.getMetadata("com.google.android.geo.API_KEY")

}

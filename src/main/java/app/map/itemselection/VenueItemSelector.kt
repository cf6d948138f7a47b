/*
 * Frames a venue on the map. performSelection resolves a Venue from the config's venueId through
 * the external-id lookup, or else from the config's location through the repository. It then shows
 * the venue's bounding box on its default floor. A venue that cannot be found is logged and
 * skipped.
 */
package app.map.itemselection

import com.quadarix.mapssdk.Venue
import app.map.components.MapItemSelectionConfig
import app.map.components.QuadaRixRepository
import app.mapview.ui.MapViewUi
import app.logging.Logger2

class VenueItemSelector(
    private val getVenueByExternalId: suspend (String) -> Venue?,
    private val quadaRixRepository: QuadaRixRepository,
    private val mapViewUi: MapViewUi
) : MapItemSelector {
    override suspend fun performSelection(config: MapItemSelectionConfig) {
        val venue = getVenue(config)
        if (venue == null) {
            Logger2.e(this, "Venue not found for MapItemSelectionConfig: $config")
            return
        }
        mapViewUi.showBounds(venue.latLngBoundingBox, venue.defaultFloor)
    }

    override fun canSelect(config: MapItemSelectionConfig): Boolean {
        if (config.venueId != null) {
            return true
        }
        val location = config.location
        if (location != null) {
            return location.isLocationOfTypeVenue
        }
        return false
    }

    private suspend fun getVenue(config: MapItemSelectionConfig): Venue? {
        if (config.venueId != null) {
            return getVenueByExternalId(config.venueId)
        }
        // This is reached only when venueId is null. canSelect then requires a venue-type
        // location, so this throws only if canSelect was skipped.
        val location = config.location ?: throw Exception()
        return quadaRixRepository.getVenueByLocation(location)
    }
}

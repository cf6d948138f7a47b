/*
 * Selects a location on the map. performSelection resolves an MPLocation, either by fetching it
 * through the external-id lookup or by taking the one carried in the config, then frames it and
 * opens its callout. canSelect accepts configs that have a locationId, or a location that is
 * neither a building nor a venue. Call canSelect first, because getLocation throws when both
 * fields are absent.
 */
package app.map.itemselection

import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.PolygonGeometry
import app.map.components.MapItemSelectionConfig
import app.mapview.ui.MapViewUi
import app.logging.Logger2

class LocationItemSelector(
    private val getLocationByExternalId: suspend (String, String?, String?) -> MPLocation?,
    private val mapViewUi: MapViewUi
) : MapItemSelector {
    override suspend fun performSelection(config: MapItemSelectionConfig) {
        val location = getLocation(config)
        if (location == null) {
            Logger2.e(this, "Location not found for MapItemSelectionConfig: $config")
            return
        }
        selectLocation(location)
    }

    override fun canSelect(config: MapItemSelectionConfig): Boolean {
        if (config.locationId != null) {
            return true
        }
        val location = config.location
        if (location != null) {
            return !location.isLocationOfTypeBuilding && !location.isLocationOfTypeVenue
        }
        return false
    }

    private suspend fun selectLocation(location: MPLocation) {
        // Bounds are null for locations without a polygon geometry
        val bounds = (location.geometry as? PolygonGeometry)?.latLngBounds
        mapViewUi.showBounds(bounds, location.floor)
        mapViewUi.showCallout(location)
    }

    private suspend fun getLocation(config: MapItemSelectionConfig): MPLocation? {
        if (config.locationId != null) {
            return getLocationByExternalId(config.locationId, config.buildingId, config.venueId)
        }
        // This throws only if neither field is set, which canSelect rules out.
        return config.location ?: throw Exception()
    }
}

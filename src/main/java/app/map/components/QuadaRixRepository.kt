/*
 * Reads venues, buildings, locations, the solution and app config from the static QuadaRix object,
 * always first awaiting one of two caller-supplied suspend gates. Location-by-id lookups await the
 * location-source gate; every other lookup awaits the map-components gate, directly or through the
 * collection getters. A null collection, solution or config turns into a null result (or an empty
 * list for menu items), while passing the wrong kind of location throws.
 */
package app.map.components

import com.google.android.gms.maps.model.LatLng
import com.quadarix.mapssdk.AppConfig
import com.quadarix.mapssdk.Building
import com.quadarix.mapssdk.BuildingCollection
import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.QuadaRix
import com.quadarix.mapssdk.MenuInfo
import com.quadarix.mapssdk.Solution
import com.quadarix.mapssdk.Venue
import com.quadarix.mapssdk.VenueCollection

/**
 * Wraps QuadaRix lookups, suspending until the map components or the location source
 * are ready before the QuadaRix data is read.
 * */
class QuadaRixRepository(
    private val suspendUntilMapComponentsReady: suspend () -> Unit,
    private val suspendUntilLocationSourceAvailable: suspend () -> Unit
) {
    /**
     * Returns a venue if it exists in the QuadaRix DB.
     * */
    suspend fun getVenueByVenueId(id: String): Venue? =
        getVenueCollection()?.getVenueById(id)

    suspend fun getBuildingByBuildingId(id: String): Building? =
        getBuildingCollection()?.getBuildingById(id)

    suspend fun getBuildingByLatLng(latLng: LatLng): Building? =
        getBuildingCollection()?.getBuilding(latLng)

    suspend fun getBuildingByLocation(location: MPLocation): Building? {
        // Only building-type locations are accepted; any other type throws
        // IllegalArgumentException rather than returning null, and the location's own id then
        // serves as the building id.
        if (!location.isLocationOfTypeBuilding) {
            throw IllegalArgumentException()
        }
        return getBuildingByBuildingId(location.id)
    }

    suspend fun getBuildingByNonBuildingLocation(location: MPLocation): Building? {
        // A location with no building value returns null without awaiting any gate; otherwise that
        // value is matched against admin ids, not building ids.
        val locationsBuildingId = location.building ?: return null
        return getBuildingCollection()?.getBuildingByAdminId(locationsBuildingId)
    }

    suspend fun getLocationByLocationId(locationId: String): MPLocation? {
        // Awaits the location-source gate rather than the map-components gate used by the other
        // lookups.
        suspendUntilLocationSourceAvailable()
        return QuadaRix.getLocationById(locationId)
    }

    suspend fun getVenueCollection(): VenueCollection? {
        suspendUntilMapComponentsReady()
        return QuadaRix.getVenues()
    }

    suspend fun getSolution(): Solution? {
        suspendUntilMapComponentsReady()
        return QuadaRix.getSolution()
    }

    suspend fun getBuildingCollection(): BuildingCollection? {
        suspendUntilMapComponentsReady()
        return QuadaRix.getBuildings()
    }

    suspend fun getAppConfig(): AppConfig? {
        suspendUntilMapComponentsReady()
        return QuadaRix.getAppConfig()
    }

    suspend fun getIconUrl(location: MPLocation): String? {
        val solution = this.getSolution() ?: return null
        // Matches the location's type against solution type names, taking the first match; a null
        // types list or no match gives a null icon.
        val locationSolutionType = solution.types?.find { it.name == location.type }
        return locationSolutionType?.icon
    }

    suspend fun getVenueByLocation(location: MPLocation): Venue? {
        // Same rule as the building variant: a non-venue location throws, and its id is used as
        // the venue id.
        if (!location.isLocationOfTypeVenue) {
            throw IllegalArgumentException()
        }
        return this.getVenueByVenueId(location.id)
    }

    suspend fun getMenuInfoItems(): List<MenuInfo> {
        // The gate is awaited here and again inside getAppConfig; a missing config or a missing
        // "mainmenu" entry both give an empty list, never null.
        suspendUntilMapComponentsReady()
        val appConfig = getAppConfig() ?: return emptyList()
        return appConfig.getMenuInfo("mainmenu") ?: emptyList()
    }
}

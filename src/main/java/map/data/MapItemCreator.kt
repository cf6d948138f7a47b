package map.data

import app.map.components.MapItemSelectionConfig
import app.map.components.QuadaRixRepository
import app.search.SearchHelper
import com.quadarix.mapssdk.Building
import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.Venue

/**
 * Builds MapPlace items from QuadaRix entities, looking up the matching location to supply
 * description, icon and image.
 */
class MapItemCreator(
    val quadaRixRepository: QuadaRixRepository,
    val searchHelper: SearchHelper
) {
    /**
     * Creates a [MapPlace.Building] from a Building and its location
     */
    suspend fun createBuildingMapItem(building: Building, location: MPLocation?): MapPlace.Building {
        // Kotlin's split(String) matches literally, so "\\n" splits on a backslash followed by n,
        // not on a newline. With no location, every location-derived field is null but the
        // building item is still returned.
        return MapPlace.Building(
            buildingId = building.id,
            locationId = location?.id,
            title = building.name,
            addressLines = building.address.split("\\n"),
            description = location?.description,
            iconUrl = location?.let { quadaRixRepository.getIconUrl(it) },
            imageUrl = location?.getImageURL()
        )
    }

    /**
     * Creates a [MapPlace.Building] from a Building
     */
    suspend fun createMapItemFromBuilding(building: Building): MapPlace.Building {
        // A building without an externalId skips the search, leaving the item without location
        // details.
        val location = building.externalId?.let {
            searchHelper.getBuildingAndLocationByExternalId(it, null)?.location
        }
        return createBuildingMapItem(building, location)
    }

    /**
     * Creates a [MapPlace.Location] from a Location
     */
    suspend fun createLocationMapItemFromLocation(location: MPLocation): MapPlace.Location {
        // Missing building, floor and categories become empty values rather than null.
        return MapPlace.Location(
            locationId = location.id,
            externalId = location.externalId,
            title = location.name,
            type = location.type,
            buildingName = quadaRixRepository.getBuildingByNonBuildingLocation(location)?.name.orEmpty(),
            floorName = location.floorName.orEmpty(),
            categories = location.categories?.toList().orEmpty(),
            description = location.description,
            iconUrl = quadaRixRepository.getIconUrl(location),
            imageUrl = location.imageURL
        )
    }

    /**
     * Creates a [MapPlace.Venue] from a Venue
     */
    suspend fun createMapItemFromVenue(venue: Venue): MapPlace.Venue {
        // Same as for buildings: no externalId or no match gives a Venue with null locationId,
        // description and images.
        val location = venue.externalId?.let {
            searchHelper.getVenueAndLocationByExternalId(it)?.location
        }

        return MapPlace.Venue(
            venueId = venue.id,
            locationId = location?.id,
            title = venue.name,
            description = location?.description,
            iconUrl = location?.let { quadaRixRepository.getIconUrl(it) },
            imageUrl = location?.getImageURL()
        )
    }

    /**
     * Searches for a non-building and non-venue location based on external ID, and creates a map item for the location if it exists,
     * otherwise returns null.
     */
    suspend fun createLocationMapItemFromExternalId(externalId: String,
                                                    buildingId: String?,
                                                    venueId: String?) : MapPlace.Location? {
        return searchHelper.getNonVenueNonBuildingLocationByExternalId(
            externalId,
            buildingId,
            venueId
        )?.let { createLocationMapItemFromLocation(it)}
    }

    /**
     * Searches for a building location based on the given external ID and creates a [MapPlace.Building] for the location if it exists,
     * otherwise returns null.
     */
    suspend fun createBuildingMapItemFromExternalId(externalId: String, venueId: String?): MapPlace.Building? {
        return searchHelper.getBuildingAndLocationByExternalId(externalId, venueId)?.let {
            createBuildingMapItem(it.building, it.location)
        }
    }

    /**
     * Searches for a building (based on its building.id) and creates a [MapPlace.Building] for it.
     * If no building exists with the given id, null is returned.
     */
    suspend fun createMapItemFromBuildingId(buildingId: String): MapPlace.Building? {
        return quadaRixRepository.getBuildingByBuildingId(buildingId)?.let {
            createMapItemFromBuilding(it)
        }
    }

    /**
     * Based on the given location, creates a MapItem for the location
     */
    suspend fun createMapItemFromLocation(location: MPLocation): MapPlace? {
        // Buildings and venues are checked before the general case; any other type becomes a
        // Location and is never null.
        return if (location.isLocationOfTypeBuilding()) {
            // The location's own id is used as the building id, so a building-typed location with
            // no matching building yields null.
            createMapItemFromBuildingId(location.id)
        } else if (location.isLocationOfTypeVenue()) {
            createMapItemFromVenueId(location.id)
        } else {
            createLocationMapItemFromLocation(location)
        }
    }

    /**
     * Searches for a Venue (based on its venue.id) and creates a [MapPlace.Venue] for it.
     * If no venue exists with the given id, null is returned.
     */
    suspend fun createMapItemFromVenueId(venueId: String): MapPlace.Venue? {
        return quadaRixRepository.getVenueByVenueId(venueId)?.let {
            createMapItemFromVenue(it)
        }
    }

    /**
     * Searches for a Venue based on its external ID and creates a [MapPlace.Venue] for it.
     * If no venue exists with the given external ID, null is returned.
     */
    suspend fun createVenueMapItemFromExternalId(externalId: String): MapPlace.Venue? {
        return searchHelper.getVenueByExternalId(externalId)?.let {
            createMapItemFromVenue(it)
        }
    }

    companion object {
        /**
         * Creates a [MapPlace] from a [MapItemSelectionConfig]
         */
        suspend fun createMapItemFromSelectionConfig(creator: MapItemCreator, selectionConfig: MapItemSelectionConfig) : MapPlace {
            val location = selectionConfig.location
            val locationId = selectionConfig.locationId
            val buildingId = selectionConfig.buildingId
            val venueId = selectionConfig.venueId
            // Only the first present field is used; a failed lookup falls back to the empty place
            val mapItem = when {
                location != null -> creator.createMapItemFromLocation(location)
                // The config's locationId is passed as an external ID, not as MPLocation.id, with
                // buildingId and venueId narrowing the search.
                locationId != null -> creator.createLocationMapItemFromExternalId(locationId, buildingId, venueId)
                // Reached only when locationId is null, so here buildingId is likewise treated as
                // an external ID.
                buildingId != null -> creator.createBuildingMapItemFromExternalId(buildingId, venueId)
                venueId != null -> creator.createVenueMapItemFromExternalId(venueId)
                else -> null
            }
            return mapItem ?: MapPlace.EmptyPlace
        }
    }
}

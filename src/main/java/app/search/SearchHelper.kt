package app.search

import app.map.components.QuadaRixRepository
import com.quadarix.mapssdk.Building
import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.Venue

class SearchHelper(
    private val searchMapService: SearchMapService,
    private val quadaRixRepository: QuadaRixRepository
) {

    /** Returns the first location in [results] matching [externalId], if any.
     * Allows for additional custom filters. */
    fun findLocationByExternalId(
        results: SearchMapService.SearchResult<MPLocation>,
        externalId: String,
        filterBy: ((MPLocation) -> Boolean)?
    ) = when (results) {
        is SearchMapService.SearchResult.Error -> emptyList()
        is SearchMapService.SearchResult.Success -> {
            // Only exact equality on externalId counts; other hits the query returned are dropped.
            results.results.filter {
                it.externalId == externalId
            }
        }
    }.firstOrNull {
        // A null filter accepts every candidate. An Error result or no match yields null.
        filterBy?.invoke(it) ?: true
    }

    /**
     * Gets a location inside a building by external IDs.
     * @param locationExternalId The external ID of the location to search for.
     * @param buildingExternalId The external ID of the building to search in.
     * @param venueExternalId The external ID of the venue the building is in, if known.
     * @return The location with the given external ID, or null if not found.
     */
    suspend fun getLocationInBuilding(
        locationExternalId: String,
        buildingExternalId: String,
        venueExternalId: String?
    ): MPLocation? {
        // A venue that can't be found doesn't abort here; only a missing building returns null.
        val buildingId = getBuildingInVenue(buildingExternalId, venueExternalId)?.id ?: return null
        val searchResult = searchMapService.performSearch(
            SearchMapService.SearchCriteria(
                queryText = locationExternalId,
                parents = listOf(buildingId)
            )
        )
        // No type filter, so any location kind with this external ID inside the building is
        // accepted.
        return searchResult?.let { findLocationByExternalId(it, locationExternalId, null) }
    }

    /**
     * Gets a building and its location by external IDs.
     * @param buildingExternalId The external ID of the building to search for.
     * @param venueExternalId The external ID of the venue to search in, if any.
     * @return The building and its location, or null if not found.
     */
    suspend fun getBuildingAndLocationByExternalId(
        buildingExternalId: String,
        venueExternalId: String?
    ): BuildingAndLocation? {
        val locationForBuilding =
            getBuildingInVenue(buildingExternalId, venueExternalId) ?: return null
        // Both the location and the repository building are required; either missing gives null.
        return quadaRixRepository.getBuildingByLocation(locationForBuilding)?.let {
            BuildingAndLocation(it, locationForBuilding)
        }
    }

    /**
     * Gets venue by external ID.
     * @param venueExternalId The external ID of the venue to search for.
     */
    suspend fun getVenueAndLocationByExternalId(venueExternalId: String): VenueAndLocation? {
        val searchResult = searchLocations(venueExternalId)
        val locationForVenue =
            findLocationByExternalId(searchResult, venueExternalId) { it.isLocationOfTypeVenue() }
                ?: return null
        // Both the venue location and the repository venue are required; either missing gives
        // null.
        return quadaRixRepository.getVenueByLocation(locationForVenue)?.let {
            VenueAndLocation(it, locationForVenue)
        }
    }

    /**
     * Gets a non-venue/non-building location by external ID.
     * @param locationExternalId The external ID of the location to search for.
     */
    suspend fun getNonVenueNonBuildingLocationByExternalId(
        locationExternalId: String,
        buildingExternalId: String?,
        venueExternalId: String?
    ): MPLocation? {
        // The building takes precedence over the venue, and the venue ID still scopes the building
        // lookup.
        if (buildingExternalId != null) {
            return getLocationInBuilding(locationExternalId, buildingExternalId, venueExternalId)
        }
        venueExternalId?.let {
            return getLocationInVenue(locationExternalId, venueExternalId)
        }

        // Unscoped search. Venues and buildings are excluded, so an ID they share with the
        // location doesn't resolve to them.
        val searchResult = searchLocations(locationExternalId)
        return findLocationByExternalId(searchResult, locationExternalId) { !it.isLocationOfTypeVenue() && !it.isLocationOfTypeBuilding() }
    }

    /**
     * Gets a building by external ID.
     */
    suspend fun getBuildingByExternalId(buildingExternalId: String, venueExternalId: String?) =
        getBuildingAndLocationByExternalId(buildingExternalId, venueExternalId)?.building

    /**
     * Gets a venue by external ID.
     * @param venueExternalId The external ID of the venue to search for.
     */
    suspend fun getVenueByExternalId(venueExternalId: String) =
        getVenueAndLocationByExternalId(venueExternalId)?.venue

    /**
     * Gets a building location by external ID within the specified venue.
     * @param venueExternalId The external ID of the venue to search in.
     */
    suspend fun getBuildingInVenue(
        buildingExternalId: String,
        venueExternalId: String?
    ): MPLocation? {
        // If the venue ID is null or matches no venue, venueId stays null, and the building search
        // below is then unscoped rather than failing. A building with the same external ID
        // elsewhere can match.
        val venueId = venueExternalId?.let {
            val searchResult = searchLocations(venueExternalId)
            findLocationByExternalId(searchResult, venueExternalId) { it.isLocationOfTypeVenue() }?.id
        }
        val searchResult = searchMapService.performSearch(
            SearchMapService.SearchCriteria(
                queryText = buildingExternalId,
                parents = venueId?.let { listOf(it) }
            )
        )
        return findLocationByExternalId(searchResult, buildingExternalId) { it.isLocationOfTypeBuilding() }
    }

    /**
     * Searches for locations matching the given query.
     */
    suspend fun searchLocations(query: String) = searchMapService.performSearch(
        SearchMapService.SearchCriteria(
            queryText = query
        )
    )

    /**
     * Gets a location by external ID for a specific venue
     */
    suspend fun getLocationInVenue(
        locationExternalId: String,
        venueExternalId: String
    ): MPLocation? {
        // Unlike getBuildingInVenue, an unknown venue returns null instead of searching without a
        // parent.
        val foundVenueId =
            findLocationByExternalId(searchLocations(venueExternalId), venueExternalId) { it.isLocationOfTypeVenue() }?.id
                ?: return null
        // Results are capped at three, so an exact externalId match ranked beyond the third is not
        // found.
        return searchMapService.performSearch(
            SearchMapService.SearchCriteria(
                queryText = locationExternalId,
                limit = 3,
                parents = listOf(foundVenueId)
            )
        )
            ?.let { findLocationByExternalId(it, locationExternalId, null) }
    }
}

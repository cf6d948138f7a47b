package app.entrypoint

import app.search.SearchHelper

class LocationByExternalIdRef(private val receiver: SearchHelper) {
    /**
     * All three ids go to the search helper in the same order.
     */
    suspend operator fun invoke(p1: String, p2: String, p3: String) = receiver.getNonVenueNonBuildingLocationByExternalId(p1, p2, p3)
}

package app.entrypoint

import app.search.SearchHelper

class VenueByExternalIdRef(private val receiver: SearchHelper) {
    /**
     * May suspend while the search helper looks up the venue.
     */
    suspend operator fun invoke(p1: String) = receiver.getVenueByExternalId(p1)
}

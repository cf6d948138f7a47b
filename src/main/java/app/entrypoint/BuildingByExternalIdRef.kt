package app.entrypoint

import app.search.SearchHelper

class BuildingByExternalIdRef(private val receiver: SearchHelper) {
    /**
     * Passes both ids to the search helper in the same order.
     */
    suspend operator fun invoke(p1: String, p2: String) = receiver.getBuildingByExternalId(p1, p2)
}

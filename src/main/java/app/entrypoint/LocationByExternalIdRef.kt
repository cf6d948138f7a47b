package app.entrypoint

import app.search.SearchHelper
import com.quadarix.mapssdk.MPLocation

class LocationByExternalIdRef(private val receiver: SearchHelper) : suspend (String, String?, String?) -> MPLocation? {
    /**
     * All three ids go to the search helper in the same order.
     */
    override suspend operator fun invoke(p1: String, p2: String?, p3: String?) = receiver.getNonVenueNonBuildingLocationByExternalId(p1, p2, p3)
}

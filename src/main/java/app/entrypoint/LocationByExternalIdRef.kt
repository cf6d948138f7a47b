/*
 * Exposes the search helper's lookup of a location that is neither a venue nor a building as a
 * suspend function value.
 */
package app.entrypoint

import app.search.SearchHelper
import com.quadarix.mapssdk.MPLocation

class LocationByExternalIdRef(private val receiver: SearchHelper) : suspend (String, String?, String?) -> MPLocation? {
    override suspend operator fun invoke(locationExternalId: String, buildingExternalId: String?, venueExternalId: String?) = receiver.getNonVenueNonBuildingLocationByExternalId(locationExternalId, buildingExternalId, venueExternalId)
}

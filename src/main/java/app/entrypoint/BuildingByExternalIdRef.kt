/*
 * Exposes the search helper's building lookup by external id and optional venue id as a suspend
 * function value.
 */
package app.entrypoint

import app.search.SearchHelper
import com.quadarix.mapssdk.Building

class BuildingByExternalIdRef(private val receiver: SearchHelper) : suspend (String, String?) -> Building? {
    override suspend operator fun invoke(externalId: String, venueId: String?) = receiver.getBuildingByExternalId(externalId, venueId)
}

/*
 * Exposes the search helper's venue lookup by external id as a suspend function value.
 */
package app.entrypoint

import app.search.SearchHelper
import com.quadarix.mapssdk.Venue

class VenueByExternalIdRef(private val receiver: SearchHelper) : suspend (String) -> Venue? {
    override suspend operator fun invoke(venueExternalId: String) = receiver.getVenueByExternalId(venueExternalId)
}

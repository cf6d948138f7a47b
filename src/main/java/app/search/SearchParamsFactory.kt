/*
 * Builds search parameters from search criteria, using the centre of the visible map tracked from
 * camera events. The constructor registers a listener on the tracker, and each Stop event
 * recomputes the centre from the visible bounds; Start events are ignored. createSearchParams
 * reads that centre only when the criteria ask for it. Until the first Stop event arrives, the
 * centre is null.
 */
package app.search

import app.map.components.CameraMoveTracker
import app.map.components.CameraMoveTracker.CameraEvent
import app.search.SearchMapService.SearchCriteria
import com.google.android.gms.maps.model.LatLng
import com.quadarix.mapssdk.MPFilter
import com.quadarix.mapssdk.MPQuery

class SearchParamsFactory(mapMoveEvent: CameraMoveTracker)
{
    /**
     * Written by the camera listener and read by createSearchParams; stays null until the first
     * Stop event.
     */
    var center: LatLng? = null

    init
    {
        mapMoveEvent.addListener {
            when (it)
            {
                is CameraEvent.Start -> {}
                is CameraEvent.Stop ->
                {
                    val bounds = it.visibleArea

                    val sw = bounds.southwest
                    val ne = bounds.northeast

                    // A plain average is enough for latitude, because the south edge is never
                    // north of the north edge.
                    val lat = (sw.latitude + ne.latitude) / 2.0
                    // Required to calculate the center of a latlng bounds properly when
                    // sw.longitude > ne.longitude due to the 180/-180 meridian
                    val lng =
                        if (sw.longitude <= ne.longitude)
                        {
                            (sw.longitude + ne.longitude) / 2
                        }
                        else
                        {
                            // Shifting the east edge by 360 makes the span continuous, e.g. sw 170
                            // and ne -170 become 170 and 190, giving 180; the result can exceed
                            // 180, e.g. sw 170 and ne -160 give 185.
                            var normalizedNELng = ne.longitude + 360
                            (sw.longitude + normalizedNELng) / 2
                        }

                    center = LatLng(lat, lng)
                }
            }
        }
    }

    fun createSearchParams(searchCriteria: SearchCriteria): SearchParams
    {
        val queryBuilder = MPQuery.Builder()

        searchCriteria.queryText?.let {
            queryBuilder.setQuery(it)
        }

        if (searchCriteria.isUseMapCenter)
        {
            // When no Stop event has happened yet, this passes a null centre.
            queryBuilder.setNear(center)
        }

        searchCriteria.customProperty?.let {
            // This second setQuery call replaces any queryText set above, and matching is limited
            // to the single property name given.
            queryBuilder.setQuery(it.value)
            queryBuilder.setQueryProperties(listOf(it.name))
        }

        val query = queryBuilder.build()

        val filterBuilder = MPFilter.Builder()

        // Each filter option is applied only when the criteria supply a value; otherwise the
        // builder keeps its own default.
        searchCriteria.categoryKeys?.let {
            filterBuilder.setCategories(it)
        }

        searchCriteria.depth?.let {
            filterBuilder.setDepth(it)
        }
        searchCriteria.limit?.let {
            filterBuilder.setTake(it)
        }

        // A null list and an empty list are both skipped, so no parent restriction is set for
        // either.
        searchCriteria.parents.let {
            if (!it.isNullOrEmpty())
            {
                filterBuilder.setParents(it)
            }
        }

        val filter = filterBuilder.build()

        return SearchParams(query, filter)
    }
}

package app.search

import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.OnLocationsReadyListener
import com.quadarix.mapssdk.errors.MIError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * [OnLocationsReadyListener] that should be used via [QuadaRix.getLocationsAsync]. Provides
 * implementation that ensures the [SearchMapService] is placed in consistent state upon callback.
 */
class LocationsReadyListener(
    private val continuation: CancellableContinuation<SearchMapService.SearchResult<MPLocation>>,
    private val service: SearchMapService
) :
    OnLocationsReadyListener {
    override fun onLocationsReady(locations: MutableList<MPLocation>?, error: MIError?) {
        // An error takes precedence even if locations were also returned. Null locations with no
        // error become an empty Success.
        val result: SearchMapService.SearchResult<MPLocation> = when {
            error != null -> SearchMapService.SearchResult.Error(error)
            else -> SearchMapService.SearchResult.Success(locations ?: emptyList())
        }
        // The pending slot is cleared before resuming because this continuation is finished and
        // must not be cancelled by the next search.
        service.pendingSearch = null
        continuation.resume(result)
    }
}

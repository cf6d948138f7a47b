/*
 * Initializes the QuadaRix SDK and holds the map objects once they exist. The suspending getters
 * first join job, so each lateinit field must be assigned before job completes, or reading it
 * throws UninitializedPropertyAccessException. Waiting for the QuadaRix location source is a
 * separate path: a mutex serializes it, and it ends when a status listener sees AVAILABLE, removes
 * itself and clears the stored deferred.
 */
package app.map.components

import android.content.Context
import app.events.ListenerRegistry
import app.events.ListenerSet
import app.events.EventSource
import app.map.itemselection.LocationSubject
import com.google.android.gms.maps.GoogleMap
import com.quadarix.mapssdk.DirectionsRenderer
import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.MPLocationSourceOnStatusChangedListener
import com.quadarix.mapssdk.MPLocationSourceStatus
import com.quadarix.mapssdk.MapControl
import com.quadarix.mapssdk.QuadaRix
import com.quadarix.mapssdk.errors.MIError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MapComponentsInitializer(
    val applicationContext: Context,
    val coroutineScope: CoroutineScope,
    googleKey: String,
    quadaRixKey: String,
    val onLocationUpdate: ((MPLocation) -> Unit)? = null,
) {

    sealed class InitState {
        object Ready : InitState()
        data class Error(val error: MIError) : InitState()
        object Loading : InitState()
    }

    lateinit var mapControl: MapControl
    lateinit var googleMap: GoogleMap
    lateinit var directionsRenderer: DirectionsRenderer
    val mutableState: EventSource<InitState> = ListenerSet()
    /**
     * This is the same object as mutableState, exposed under the type used only for listening.
     */
    val state: ListenerRegistry<InitState> = mutableState
    /**
     * Set before the status listener is registered, and cleared once that listener has completed
     * it.
     */
    private var locationSourceReady: CompletableDeferred<Unit>? = null

    /**
     * Built by MapStateFactory on first read, using lazy's default synchronized mode.
     */
    val mapMoveEvent: CameraMoveTracker by lazy(MapStateFactory)

    val locationSubject = LocationSubject()

    // Joined by suspendUntilMapComponentsReady until the map components are ready.
    var job: CompletableJob = Job()

    /** One waiter at a time in each wait below. */
    private val mutex = Mutex()

    /**
     * Every new instance calls QuadaRix.initialize and sets the Google key again.
     */
    init {
        QuadaRix.initialize(applicationContext, quadaRixKey)
        QuadaRix.setGoogleAPIKey(googleKey)
    }

    suspend fun suspendUntilMapComponentsReady() {
        job.join()
    }

    suspend fun getMapControl(): MapControl {
        suspendUntilMapComponentsReady()
        return mapControl
    }

    suspend fun getGoogleMap(): GoogleMap {
        suspendUntilMapComponentsReady()
        return googleMap
    }

    suspend fun getDirectionsRenderer(): DirectionsRenderer {
        suspendUntilMapComponentsReady()
        return directionsRenderer
    }

    /**
     * Suspends until QuadaRix reports its location source as available; callers share one pending wait.
     */
    suspend fun suspendUntilLocationSourceAvailable() = mutex.withLock {
        // A missing location source counts as not available, so the wait starts. If the source is
        // already AVAILABLE, the call returns at once.
        if (QuadaRix.getQuadaRixLocationSource()?.status != com.quadarix.mapssdk.MPLocationSourceStatus.AVAILABLE) {
            val pending = locationSourceReady
            // A deferred still stored here, such as after an earlier waiter was cancelled, is
            // awaited again instead of adding a second listener.
            if (pending != null) {
                pending.await()
            } else {
                val deferred = CompletableDeferred<Unit>()
                // The deferred is stored before the listener is added. If the listener fires
                // during registration, it can then clear the field instead of leaving a completed
                // deferred behind.
                locationSourceReady = deferred
                QuadaRix.addLocationSourceOnStatusChangedListener(
                    LocationSourceStatusListener(
                        deferred,
                        this@MapComponentsInitializer
                    )
                )
                // The mutex stays held during this await. Other callers queue on the lock, then
                // either find the source AVAILABLE or await the stored deferred.
                deferred.await()
            }
        }
    }

    /* static */
    class LocationSourceStatusListener(
        private val statusDeferred: CompletableDeferred<Unit>,
        private val initializer: MapComponentsInitializer
    ) : MPLocationSourceOnStatusChangedListener {
        override fun onStatusChanged(
            status: MPLocationSourceStatus, errorCode: Int
        ) {
            // Any other status is ignored, and the listener stays registered.
            if (status == MPLocationSourceStatus.AVAILABLE) {
                QuadaRix.removeLocationSourceOnStatusChangedListener(this)
                statusDeferred.complete(Unit)
                initializer.locationSourceReady = null
            }
        }
    }
}

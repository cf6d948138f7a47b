/*
 * Moves the Google map camera and drives location callouts on the map control, getting both
 * objects through suspend providers. Each method fetches them in the caller's coroutine, then
 * posts the map work to the main dispatcher on the injected scope. showLocation and showBounds
 * return without waiting for that work. The callout methods are serialized by a mutex and suspend
 * until their main-thread block has run.
 */
package app.mapview.ui

import android.os.RemoteException
import app.map.itemselection.LocationSubject
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.MapControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MapViewUi constructor(
    private val coroutineScope: CoroutineScope,
    private val mapLocationSelectedEvent: LocationSubject,
    private val getGoogleMap: suspend () -> GoogleMap,
    private val getMapControl: suspend () -> MapControl,
) {

    /** One callout change at a time. */
    private val calloutMutex = Mutex()

    suspend fun showLocation(
        location: LatLng,
        shouldAnimate: Boolean,
    ) {
        val googleMap: GoogleMap = getGoogleMap()
        val updateCameraParameter =
            try {
                CameraUpdateFactory.newLatLng(location)
            } catch (e: RemoteException) {
                // Rethrows as the unchecked RuntimeRemoteException, so the failure leaves
                // showLocation before any camera job is launched.
                throw RuntimeRemoteException(e)
            }

        // The caller resumes before the camera moves; nothing waits for this job.
        coroutineScope.launch(Dispatchers.Main) {
            when {
                shouldAnimate -> googleMap.animateCamera(updateCameraParameter)
                else -> googleMap.moveCamera(updateCameraParameter)
            }
        }
    }

    suspend fun showBounds(
        bounds: LatLngBounds?,
        floor: Int?,
    ) {
        val googleMap: GoogleMap = getGoogleMap()
        val mapControl: MapControl = getMapControl()

        coroutineScope.launch(Dispatchers.Main) {
            // Each null argument skips its step, so two nulls launch a job that does nothing; the
            // floor is selected before the camera moves.
            if (floor != null) {
                mapControl.selectFloor(floor)
            }

            if (bounds != null) {
                // Camera update fitting the bounds with 64 px padding
                val update = CameraUpdateFactory.newLatLngBounds(bounds, 64)
                googleMap.moveCamera(update)
            }
        }
    }

    suspend fun showCallout(
        location: MPLocation,
    ) = calloutMutex.withLock {
        val mapControl = getMapControl()

        // Suspends until the selection has been applied on the main thread
        suspendCoroutine<Unit> { continuation ->
            coroutineScope.launch(Dispatchers.Main) {
                // When the info window is already shown, selection is skipped and the call only
                // waits for the main thread.
                if (!location.isInfoWindowShown) {
                    mapControl.deSelectLocation()
                    mapControl.selectLocation(location)
                }

                continuation.resume(Unit)
            }
        }
    }

    /**
     * Deselects unconditionally and also clears the subject's last location, which showCallout
     * never touches.
     */
    suspend fun clearCallout() = calloutMutex.withLock {
        val mapControl = getMapControl()
        suspendCoroutine<Unit> { continuation ->
            coroutineScope.launch(Dispatchers.Main) {
                mapControl.deSelectLocation()
                // Locking the subject keeps this reset from interleaving with other blocks
                // synchronized on the same object.
                synchronized(mapLocationSelectedEvent) {
                    mapLocationSelectedEvent.lastLocation = null
                }
                continuation.resume(Unit)
            }
        }
    }
}

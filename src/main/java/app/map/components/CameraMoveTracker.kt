/*
 * Turns camera callbacks from a MapControl into Start and Stop events for registered listeners,
 * pairing each Stop with the reason of the Start before it. init stores the map, calls the remove
 * methods on any earlier control, then adds the three callbacks to the new one. A move start maps
 * the raw reason code to CameraMoveReason, emits Start and records it; an idle or canceled
 * callback emits Stop with the map's visible bounds and clears it. Both callbacks synchronize on
 * the tracker.
 */
package app.map.components

import app.events.EventSource
import app.events.ListenerRegistry
import app.events.ListenerSet
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.quadarix.mapssdk.MapControl

class CameraMoveTracker : ListenerRegistry<CameraMoveTracker.CameraEvent> {
    private val events: EventSource<CameraEvent> = ListenerSet()

    private lateinit var googleMap: GoogleMap
    /**
     * Cleared after each Stop; while it is null, idle and cancel callbacks emit nothing, so only
     * one Stop follows a Start.
     */
    private var pendingReason: CameraMoveReason? = null
    private var mapControl: MapControl? = null

    fun init(control: MapControl, map: GoogleMap) {
        googleMap = map

        mapControl?.run {
            removeOnCameraMoveStartedListener(::onCameraMoveStarted)
            removeOnCameraIdleListener(::onCameraMoveStopped)
            removeOnCameraMoveCanceledListener(::onCameraMoveStopped)
        }
        mapControl = control.apply {
            addOnCameraMoveStartedListener(::onCameraMoveStarted)
            addOnCameraIdleListener(::onCameraMoveStopped)
            addOnCameraMoveCanceledListener(::onCameraMoveStopped)
        }
    }

    override fun removeListener(listener: (CameraEvent) -> Unit) = events.removeListener(listener)

    override fun addListener(listener: (CameraEvent) -> Unit) = events.addListener(listener)

    private fun onCameraMoveStopped() {
        synchronized(this) {
            val reason = pendingReason
            if (reason != null) {
                // Reads the lateinit googleMap, so this throws if a callback arrives before init
                // has run.
                events.emit(CameraEvent.Stop(reason, googleMap.projection.visibleRegion.latLngBounds))
                pendingReason = null
            }
        }
    }

    private fun onCameraMoveStarted(reason: Int) {
        synchronized(this) {
            // Any other code maps to null, so no Start is emitted and an earlier pending reason
            // stays in place.
            val cameraMoveReason = when (reason) {
                GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> CameraMoveReason.USER_GESTURE
                GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION -> CameraMoveReason.API_ANIMATION
                GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION -> CameraMoveReason.DEVELOPER_ANIMATION
                else -> null
            }

            if (cameraMoveReason != null) {
                events.emit(CameraEvent.Start(cameraMoveReason))
                pendingReason = cameraMoveReason
            }
        }
    }

    sealed class CameraEvent {
        data class Start(val reason: CameraMoveReason): CameraEvent()
        data class Stop(val reason: CameraMoveReason, val visibleArea: LatLngBounds): CameraEvent()
    }

    enum class CameraMoveReason {
        USER_GESTURE,
        API_ANIMATION,
        DEVELOPER_ANIMATION
    }
}

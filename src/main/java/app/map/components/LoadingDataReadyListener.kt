package app.map.components

import app.logging.Logger2
import com.quadarix.mapssdk.OnLoadingDataReadyListener
import com.quadarix.mapssdk.errors.MIError

/**
 * Sets up the camera tracking and MapControl listeners once MapControl has loaded its data.
 */
internal class LoadingDataReadyListener(
    private val owner: MapComponentsInitializer,
    private val readyAction: QuadaRixReadyAction
) : OnLoadingDataReadyListener {
    override fun onLoadingDataReady(err: MIError?) {
        if (err == null) {
            // Camera tracking is wired only after data loads without error.
            owner.mapMoveEvent.init(owner.mapControl, owner.googleMap)

            // Info-window clicks are handled only when an onLocationUpdate callback exists.
            if (owner.onLocationUpdate != null) {
                owner.mapControl.setOnMarkerInfoWindowClickListener(MarkerClickListener(owner))
            }
            owner.mapControl.setOnLocationSelectedListener(LocationSelectedListener(owner))
            owner.mapControl.setOnMapClickListener(MapClickListener(owner))

            // Data can finish loading before QuadaRix is ready, so this may not complete init
            // yet.
            readyAction.tryCompleteInit()
        } else {
            Logger2.log(owner, "Error initializing MapControl: ${err.message}")
            // On error the job is never completed and the state becomes Failed.
            owner.mutableState.emit(MapComponentsInitializer.InitState.Error(err))
        }
    }
}

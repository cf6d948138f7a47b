package app.map.components

import com.quadarix.mapssdk.QuadaRix

/**
 * Completes initialization once both QuadaRix and the MapControl are ready.
 */
internal class QuadaRixReadyAction(private val controller: MapComponentsInitializer) : () -> Unit {
    override fun invoke() = tryCompleteInit()

    /**
     * Several ready callbacks call this. Init completes only once both QuadaRix and mapControl
     * report ready, whichever comes last.
     */
    fun tryCompleteInit() {
        if (QuadaRix.isReady() && controller.mapControl.isReady) {
            controller.job.complete()
            controller.mutableState.emit(MapComponentsInitializer.InitState.Loading)
        }
    }
}

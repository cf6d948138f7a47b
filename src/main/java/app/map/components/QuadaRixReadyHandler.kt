package app.map.components

import com.quadarix.mapssdk.OnQuadaRixReadyListener

internal class QuadaRixReadyHandler(private val action: QuadaRixReadyAction) :
    OnQuadaRixReadyListener {
    /**
     * Repeats the shared readiness check when QuadaRix becomes ready.
     */
    override fun onQuadaRixReady() = action.tryCompleteInit()
}

package com.quadarix.mapssdk;

/**
 * Called once the content is synchronised and QuadaRix is ready.
 */
public interface OnQuadaRixReadyListener {
    void onQuadaRixReady();
}

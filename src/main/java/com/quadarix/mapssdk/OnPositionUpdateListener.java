package com.quadarix.mapssdk;

/**
 * Receives the positions of a PositionProvider.
 */
public interface OnPositionUpdateListener {
    void onPositionUpdate(PositionResult result);
}

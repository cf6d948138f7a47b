package com.quadarix.mapssdk;

/**
 * Receives the positions of a PositionProvider, and optionally its start and failure.
 */
public interface OnPositionUpdateListener {
    void onPositionUpdate(PositionResult result);

    default void onPositioningStarted(PositionProvider provider) {
    }

    default void onPositionFailed(PositionProvider provider) {
    }
}

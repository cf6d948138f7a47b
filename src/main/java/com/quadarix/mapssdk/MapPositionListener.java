/*
 * Passes every position update from a provider to MapState.setPosition, while positioning start
 * and failure callbacks do nothing; the controller and map state are fixed at construction.
 */
package com.quadarix.mapssdk;

public final class MapPositionListener implements OnPositionUpdateListener {
    public final MapController controller;
    public final MapState mapState;

    public MapPositionListener(MapController controller, MapState mapState) {
        this.controller = controller;
        this.mapState = mapState;
    }

    @Override
    public final void onPositioningStarted(PositionProvider provider) {}

    @Override
    public final void onPositionUpdate(PositionResult result) {
        mapState.setPosition(result);
    }

    @Override
    public final void onPositionFailed(PositionProvider provider) {}
}

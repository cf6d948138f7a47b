package com.quadarix.mapssdk;

/**
 * Called when the floor shown on the map changes.
 */
public interface OnFloorUpdateListener {
    void onFloorUpdate(Building building, int floor);
}

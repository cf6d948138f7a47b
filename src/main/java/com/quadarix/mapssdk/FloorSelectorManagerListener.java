package com.quadarix.mapssdk;

/**
 * Called by the FloorSelectorController when the user picks a floor.
 */
public interface FloorSelectorManagerListener {
    void onFloorSelected(Floor floor);
}

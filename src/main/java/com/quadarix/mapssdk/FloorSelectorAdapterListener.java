package com.quadarix.mapssdk;

/**
 * Called by the floor button adapter when a floor is picked.
 */
public interface FloorSelectorAdapterListener {
    void onFloorSelectionChanged(Floor floor);
}

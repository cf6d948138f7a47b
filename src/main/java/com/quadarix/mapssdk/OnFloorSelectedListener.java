package com.quadarix.mapssdk;

/**
 * Called with the z-index of a floor picked in the floor selector.
 */
public interface OnFloorSelectedListener {
    void onFloorSelected(int floorIndex);
}

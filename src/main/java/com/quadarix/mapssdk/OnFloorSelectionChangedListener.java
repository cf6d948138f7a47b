package com.quadarix.mapssdk;

/**
 * Called by a floor selector when the user picks a floor.
 */
public interface OnFloorSelectionChangedListener {
    void onFloorSelectionChanged(Floor floor);
}

package com.quadarix.mapssdk;

/**
 * Called with the building at the camera target, or null when there is none.
 */
public interface OnBuildingFoundAtCameraTargetListener {
    void onBuildingFoundAtCameraTarget(Building building);
}

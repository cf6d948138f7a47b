package com.quadarix.mapssdk;

/**
 * Callbacks through which selection code reads map selection state and selects or deselects
 * locations.
 */
public interface SelectionCallbacks {
    e.d.a.a.h.j.j_2 getSelectedPOIAreaPolygon();
    FloorSelectorController getFloorSelectorManager();
    boolean isLocationUserSelectable(MPLocation location);
    OnVenueFoundAtCameraTargetListener getOnVenueFoundListener();
    void updateSelectedPOI(final int floor);
    void deselectLocation();
    void selectLocation(MPLocation location, boolean completeLoad, boolean finish, boolean animate, float zoomLevel, int padding, e.d.a.a.h.b.a callback, boolean updateFloor);
}

/*
 * Gives selection code the selected area polygon, the floor selector and the venue-found listener,
 * plus calls to select or deselect a location and to refresh the selected POI for a floor.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;

public interface SelectionCallbacks {
    Polygon getSelectedPOIAreaPolygon();
    FloorSelectorController getFloorSelectorManager();
    boolean isLocationUserSelectable(MPLocation location);
    OnVenueFoundAtCameraTargetListener getOnVenueFoundListener();
    void updateSelectedPOI(final int floor);
    void deselectLocation();
    void selectLocation(MPLocation location, boolean completeLoad, boolean finish, boolean animate, float zoomLevel, int padding, GoogleMap.CancelableCallback callback, boolean updateFloor);
}

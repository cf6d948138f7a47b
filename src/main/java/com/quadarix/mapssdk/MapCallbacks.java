/*
 * Declares the calls map code makes on the map host. They cover reading and animating the camera,
 * marker click listeners per category key, finding the location behind a marker, venue lookup at
 * the camera target, visible-location queries, and refresh or update requests driven by flags or a
 * force option.
 */
package com.quadarix.mapssdk;

import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.quadarix.mapssdk.errors.MIError;

import java.util.List;

public interface MapCallbacks {
    CameraPosition getMapCameraCurrentPosition();

    void doInitialMapControllerSetup(MIError error);

    void updateFromCameraEvent(int cameraEvent, int moveStartedReason);

    View getView();

    GoogleMap.OnMarkerClickListener getMarkerClickListener(String categoryKey);

    MPLocation getLocation(Marker marker);

    void animateCamera(CameraUpdate cameraUpdate);

    void getCurrentVenueAtCameraTarget(OnVenueFoundAtCameraTargetListener listener);

    List<MPLocation> getCurrentVisibleLocations();

    SparseArray<MPLocation> getLocationsInView();

    void updateVisibilityOfSelection();

    boolean refreshMap(int updateFlags);

    boolean canUpdateMarkersOnTheMap();

    void updateMap(boolean forceLocationsUpdate);
}

/*
 * Callback receiving the loaded locations together with the bounds they were loaded for.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public interface OnUpdateMapLocationsReady {

    void onUpdateMapLocationsReady( LatLngBounds loadedLatLnxBounds, List<MPLocation> loadedItems );

}

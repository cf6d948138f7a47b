package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Called when the map is clicked, with the locations under the click (null when none).
 */
public interface OnMapClickListener {
    boolean onMapClick(LatLng point, List<MPLocation> locations);
}

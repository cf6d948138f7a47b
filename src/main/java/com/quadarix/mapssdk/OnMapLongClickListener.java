package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

/**
 * Called when the map is long-clicked.
 */
public interface OnMapLongClickListener {
    void onMapLongClick(LatLng point);
}

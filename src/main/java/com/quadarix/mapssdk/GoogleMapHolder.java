package com.quadarix.mapssdk;

import com.google.android.gms.maps.GoogleMap;

/**
 * Keeps the last map given to a MapControl while enabled.
 */
public final class GoogleMapHolder {
    public static boolean enabled;
    public static GoogleMap googleMap;

    private GoogleMapHolder() {
    }
}

// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (the stand-in for Google Maps, see README):
// a camera change that GoogleMap.moveCamera or animateCamera applies; CameraUpdateFactory makes them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    /** The camera after the change, from the camera before it and the map view's size in pixels. */
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}

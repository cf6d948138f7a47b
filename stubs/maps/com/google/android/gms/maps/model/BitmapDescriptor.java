// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (the stand-in for Google Maps, see
// README): the image of a marker, a bitmap or a drawable resource id. Nothing draws it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}

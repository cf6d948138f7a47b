// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline (the stand-in for Google Maps, see README):
// a line's points and style in memory, nothing drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> shapes;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final float zIndex;

    /** Made by GoogleMap.addPolyline; shapes is the map's list of what it holds. */
    public Polyline(PolylineOptions options, List<Object> shapes) {
        this.shapes = shapes;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        zIndex = options.zIndex;
    }

    public void remove() {
        shapes.remove(this);
    }
}

// Stand-in for Google Maps' com.google.android.gms.maps.model.Circle (the stand-in for Google Maps, see README):
// a circle's centre, radius and style in memory, nothing drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Object> shapes;
    private LatLng center;
    private double radius;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private final float zIndex;
    private boolean visible = true;

    /** Made by GoogleMap.addCircle; shapes is the map's list of what it holds. */
    public Circle(CircleOptions options, List<Object> shapes) {
        this.shapes = shapes;
        center = options.center;
        radius = options.radius;
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        zIndex = options.zIndex;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

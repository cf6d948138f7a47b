// Stand-in for Google Maps' com.google.android.gms.maps.model.Polygon (the stand-in for Google Maps, see README):
// a polygon's outline, holes and style in memory, nothing drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Object> shapes;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible;

    /** Made by GoogleMap.addPolygon; shapes is the map's list of what it holds. */
    public Polygon(PolygonOptions options, List<Object> shapes) {
        this.shapes = shapes;
        points = new ArrayList<>(options.points);
        for (List<LatLng> hole : options.holes) {
            holes.add(new ArrayList<>(hole));
        }
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        zIndex = options.zIndex;
        visible = options.visible;
    }

    /**
     * Only drops this polygon from the shape list GoogleMap.addPolygon passed in, whereas in
     * Google Maps remove also takes the polygon off the displayed map.
     */
    public void remove() {
        shapes.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public List<List<LatLng>> getHoles() {
        List<List<LatLng>> copy = new ArrayList<>();
        for (List<LatLng> hole : holes) {
            copy.add(new ArrayList<>(hole));
        }
        return copy;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

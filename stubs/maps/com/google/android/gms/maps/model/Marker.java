// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (the stand-in for Google Maps, see README):
// a marker's state in memory, nothing drawn. At most one marker of a map shows its info window.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Keeps each setting as a field, and only position, tag, visibility and the info-window flag are
 * read back, whereas the real marker redraws on each change. The shared list lets showInfoWindow
 * clear every other marker's flag and lets remove take this marker out.
 */
public final class Marker {
    private final List<Object> shapes;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float infoWindowAnchorU;
    private float infoWindowAnchorV;
    private boolean visible;
    private boolean flat;
    private float zIndex;
    private float alpha = 1.0f;
    private float rotation;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker; shapes is the map's list of what it holds. */
    public Marker(MarkerOptions options, List<Object> shapes) {
        this.shapes = shapes;
        position = options.position;
        title = options.title;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        infoWindowAnchorU = options.infoWindowAnchorU;
        infoWindowAnchorV = options.infoWindowAnchorV;
        visible = options.visible;
        flat = options.flat;
        zIndex = options.zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        infoWindowShown = false;
        shapes.remove(this);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setInfoWindowAnchor(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public void showInfoWindow() {
        for (Object shape : shapes) {
            if (shape instanceof Marker) {
                ((Marker) shape).infoWindowShown = false;
            }
        }
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}

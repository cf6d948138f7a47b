package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

/**
 * Base of the geometry types. iType tells them apart: 1 MultiPoint, 2 LineString,
 * 3 MultiLineString, 4 Polygon, 5 MultiPolygon (0 for Point).
 */
public abstract class Geometry {

    public String type;
    public transient int iType;

    public int getIType() {
        return iType;
    }

    public abstract boolean isInside(LatLng latLng);

    /**
     * Drops values derived from the coordinates.
     */
    public void clear() {
    }

    public void finishParsing() {
    }

    public void computeBounds() {
    }

    public void invalidateCache() {
        clear();
    }
}

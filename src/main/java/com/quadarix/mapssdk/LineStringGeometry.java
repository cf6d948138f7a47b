package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A LineString geometry.
 */
public class LineStringGeometry extends Geometry {

    /**
     * Filled from data keyed on these names. The constructor sets both type and iType, so the two
     * stay in step for this subclass.
     */
    @SerializedName("coordinates")
    public double[][] coordinates;

    @SerializedName("bbox")
    public double[] bbox;

    public LineStringGeometry() {
        type = "LineString";
        iType = 2;
    }

    /**
     * The geometry rectangle representing area this geometry covers.
     *
     * @return The geometry rectangle representing area this geometry covers
     */
    public double[] getBBox() {
        return bbox;
    }

    /**
     * Get the geometry coordinates.
     *
     * @return The geometry coordinates
     */
    public double[][] getCoordinates() {
        return coordinates;
    }

    @Override
    public final void finishParsing() {

    }

    @Override
    public boolean isInside(LatLng latLng) {
        // Every call throws, so callers must check the geometry type before running a containment
        // test on a line.
        throw new UnsupportedOperationException();
    }
}

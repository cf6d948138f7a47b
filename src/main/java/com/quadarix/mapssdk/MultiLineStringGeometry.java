package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A MultiLineString geometry whose lines and optional bbox are filled by Gson. The constructor
 * sets the type string and iType 3. computeBounds does nothing and isInside throws, so bbox is the
 * only stored extent.
 */
public class MultiLineStringGeometry extends Geometry
{
    @SerializedName("coordinates")
    public LineStringGeometry[] coordinates;
    @SerializedName("bbox")
    public double[] bbox;

    public MultiLineStringGeometry() {
        this.type = "MultiLineString";
        iType = 3;
    }

    @Override
    public final void computeBounds() { }

    @Override
    public boolean isInside(LatLng pt) {
        throw new UnsupportedOperationException();
    }

    public double[] getBBox() {
        return bbox;
    }

    public LineStringGeometry[] getCoordinates() {
        return coordinates;
    }
}

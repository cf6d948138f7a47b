package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A MultiPoint geometry holding raw coordinate arrays and an optional bbox read by Gson. The
 * constructor sets the type string and iType 1. Both computeBounds and isInside throw
 * UnsupportedOperationException, so callers must not invoke them.
 */
public class MultiPointGeometry extends Geometry
{
    @SerializedName("coordinates")
    public double[][] coordinates;
    @SerializedName("bbox")
    public double[] bbox;


    public MultiPointGeometry() {
        this.type = "MultiPoint";
        iType = 1;
    }

    @Override
    public final void computeBounds() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isInside(LatLng pt) {
        throw new UnsupportedOperationException();
    }

    public double[] getBBox() {
        return bbox;
    }

    public double[][] getCoordinates() {
        return coordinates;
    }
}

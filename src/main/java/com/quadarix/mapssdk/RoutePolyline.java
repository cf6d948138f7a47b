package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * Polyline for a route step,
 * containing encoded points.
 */
public class RoutePolyline implements MPModelBase {

    /**
     * Encoded points for this route.
     */
    @SerializedName("points")
    private String points;

    /**
     * Both arrays are filled on first access and then kept. Nothing in this class resets them.
     */
    private LatLng[] cachedLatLngList;
    private Point[] cachedPointList;

    /**
     * Get latlng format of point coordinates.
     *
     * @return decoded {@link LatLng}s
     */
    public LatLng[] getLatLngs() {
        if (this.cachedLatLngList == null) {
            this.cachedLatLngList = PolyUtil.decodeAsArray(points);
        }

        return this.cachedLatLngList;
    }

    /**
     * Get the route polyline as a list of {@link Point}.
     *
     * @return decoded {@link Point}s
     */
    public Point[] getPoints() {
        if (this.cachedPointList == null) {
            // Points are derived from the cached LatLngs, so the decode happens at most once for
            // both getters.
            final LatLng[] latlngs = this.getLatLngs();

            this.cachedPointList = new Point[latlngs.length];

            // Each index is written exactly once, so the output keeps the decoded order even
            // though the loop runs backwards.
            for (int i = latlngs.length - 1; i >= 0; --i) {
                final LatLng latlng = latlngs[i];
                // z is fixed at 0.0 because the encoded polyline carries only latitude and
                // longitude.
                this.cachedPointList[i] = new Point(latlng.latitude, latlng.longitude, 0.0);
            }
        }
        return this.cachedPointList;
    }

    /**
     * Get the encoded path.
     *
     * @return encoded list of points as string format
     */
    public String getPointsEncoded() {
        return points;
    }

}

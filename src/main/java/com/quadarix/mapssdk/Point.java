/*
 * A GeoJSON point whose coordinates array is ordered lng, lat, z although the constructors take
 * lat first; every getter reads that array by index, and the LatLng built from it is cached.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.mapspeople.micommon.MICoordinate;

import java.util.Arrays;
import java.util.Locale;

/**
 * A GeoJSON point: coordinates are [lng, lat, z], where z is the floor (zIndex).
 */
public class Point extends Geometry implements MPModelBase {

    @SerializedName("coordinates")
    public double[] coordinates;

    /**
     * Not serialized; built on first use and refreshed only by setLatLng, while setZ keeps it
     * since lat and lng are unchanged.
     */
    private transient LatLng latLng;

    public Point() {
        this(0, 0, 0);
    }

    public Point(double lat, double lng) {
        this(lat, lng, 0);
    }

    public Point(double lat, double lng, double z) {
        type = "Point";
        coordinates = new double[]{lng, lat, z};
    }

    public Point(LatLng latLng) {
        this(latLng.latitude, latLng.longitude, 0);
    }

    public double getLat() {
        return coordinates[1];
    }

    public double getLng() {
        return coordinates[0];
    }

    public double getZ() {
        // JSON with only [lng, lat] reads as floor 0.
        return coordinates.length > 2 ? coordinates[2] : 0;
    }

    public int getZIndex() {
        // Math.round rounds half up: z 1.5 gives floor 2, -0.5 gives 0.
        return (int) Math.round(getZ());
    }

    public void setZ(double z) {
        // A new array rather than writing index 2, so a two-element array grows.
        coordinates = new double[]{getLng(), getLat(), z};
    }

    public LatLng getLatLng() {
        if (latLng == null) {
            latLng = new LatLng(getLat(), getLng());
        }
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        coordinates = new double[]{latLng.longitude, latLng.latitude, getZ()};
        this.latLng = latLng;
    }

    /**
     * "lat,lng,floor" as the routing backend takes it.
     */
    public String getCoordinatesAsString() {
        // Locale.ROOT keeps a dot as decimal separator: lat 55.5, lng 12.25, z 1 gives
        // 55.50000000,12.25000000,1.
        return String.format(Locale.ROOT, "%.8f,%.8f,%d", getLat(), getLng(), getZIndex());
    }

    public MICoordinate toMICoordinate() {
        return new MICoordinate(getLat(), getLng());
    }

    /**
     * Distance in meters, ignoring the floor.
     */
    public double distanceTo(Point other) {
        return SphericalUtil.distanceTo(getLatLng(), other.getLatLng());
    }

    /**
     * Heading in degrees (0 north, clockwise) from this point to the other.
     */
    public double angleBetween(Point other) {
        return SphericalUtil.computeHeading(getLatLng(), other.getLatLng());
    }

    @Override
    public boolean isInside(LatLng latLng) {
        // A point encloses no area, so nothing is inside it.
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Exact comparison of the arrays, so [lng, lat] and [lng, lat, 0] differ although both
        // have floor 0.
        return o instanceof Point && Arrays.equals(coordinates, ((Point) o).coordinates);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(coordinates);
    }

    @Override
    public String toString() {
        return "Point" + Arrays.toString(coordinates);
    }
}

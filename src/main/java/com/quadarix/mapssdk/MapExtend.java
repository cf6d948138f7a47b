/*
 * Models an axis-aligned latitude/longitude box whose four edges are public fields. Every
 * constructor and update method sets the edges and then calls resetLatLngs. That call rebuilds the
 * corner LatLngs and clears the cached area and squared radius. The area is computed lazily on
 * first use. Assigning the public edge fields directly skips this reset, so the corners and cached
 * area keep their old values.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;

import java.util.Locale;

public class MapExtend implements MPModelBase {
    public double east;
    public double north;
    public double south;
    public double west;
    private double area;
    private LatLng northeast;
    private LatLng southwest;
    private double sqrdRadius;

    public MapExtend(LatLngBounds box) {
        this.north = box.northeast.latitude;
        this.east = box.northeast.longitude;
        this.south = box.southwest.latitude;
        this.west = box.southwest.longitude;
        this.resetLatLngs();
    }

    public MapExtend(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
        this.resetLatLngs();
    }

    public MapExtend(LatLng southwest, LatLng northeast) {
        this.north = northeast.latitude;
        this.east = northeast.longitude;
        this.south = southwest.latitude;
        this.west = southwest.longitude;
        this.resetLatLngs();
    }

    /**
     * A value of -1 marks area and sqrdRadius as not yet computed; area() recomputes only while
     * its value is below 0.
     */
    private void resetLatLngs() {
        this.southwest = new LatLng(this.south, this.west);
        this.northeast = new LatLng(this.north, this.east);
        this.sqrdRadius = -1.0D;
        this.area = -1.0D;
    }

    public final MICoordinateBounds toMICoordinateBounds() {
        // MICoordinateBounds takes the northeast corner first and the southwest corner second, the
        // reverse of LatLngBounds.
        return new MICoordinateBounds(new MICoordinate(this.north, this.east), new MICoordinate(this.south, this.west));
    }

    public double area() {
        if (this.area < 0.0D) {
            // The helper is built from the south edge latitude, then measures the box between the
            // cached southwest and northeast corners.
            FastSphericalUtils u = new FastSphericalUtils(this.south);
            this.area = u.area(this.southwest, this.northeast);
            // A zero or negative result is replaced by about 0.001, so the cached area stays
            // positive and is not recomputed on each call. For example, a flat box with south
            // equal to north gives 0, which becomes 0.001.
            if (this.area <= 0.0D) {
                this.area = 1.e-3f;
            }
        }

        return this.area;
    }

    public boolean isInside(Point pt) {
        double lat = pt.getLat();
        double lng = pt.getLng();
        // All four edges are inclusive. The test needs west <= east, so a box crossing the
        // antimeridian contains nothing: with west 170, east -170 and lng 175, the check 175 <=
        // -170 fails.
        return lat <= this.north && lat >= this.south && lng <= this.east && lng >= this.west;
    }

    public boolean isInside(LatLng pt) {
        double lat = pt.latitude;
        double lng = pt.longitude;
        return lat <= this.north && lat >= this.south && lng <= this.east && lng >= this.west;
    }

    public boolean isInside(MPLocation location) {
        Point point = location.getPoint();
        double lat = point.getLat();
        double lng = point.getLng();
        return lat <= this.north && lat >= this.south && lng <= this.east && lng >= this.west;
    }

    public LatLngBounds toLatLngBounds() {
        if (this.southwest == null || this.northeast == null) {
            this.resetLatLngs();
        }

        return new LatLngBounds(this.southwest, this.northeast);
    }

    public String toUrlValue() {
        // The order is south, west, north, east, each with ten decimals; Locale.ROOT keeps dots as
        // the decimal separators.
        return String.format(Locale.ROOT, "%.10f,%.10f,%.10f,%.10f", this.south, this.west, this.north, this.east);
    }

    public void update(LatLngBounds viewBounds) {
        this.north = viewBounds.northeast.latitude;
        this.east = viewBounds.northeast.longitude;
        this.south = viewBounds.southwest.latitude;
        this.west = viewBounds.southwest.longitude;
        this.resetLatLngs();
    }

    public void update(LatLng swlatlng, LatLng nelatlng) {
        this.north = nelatlng.latitude;
        this.east = nelatlng.longitude;
        this.south = swlatlng.latitude;
        this.west = swlatlng.longitude;
        this.resetLatLngs();
    }
}

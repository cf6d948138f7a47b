/*
 * Spherical geometry on a sphere of radius EARTH_RADIUS: great-circle distance by the haversine
 * formula, the initial heading, the destination reached from a start by a heading and a distance,
 * and the area a path encloses. Inputs and outputs are degrees and meters, and PolyUtil uses the
 * same radius.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Distances, headings, offsets and areas on the earth sphere (meters, degrees).
 */
public final class SphericalUtil {

    /**
     * Mean earth radius in meters; distances, offsets and areas scale with it, and headings do
     * not.
     */
    static final double EARTH_RADIUS = 6371009.0;

    private SphericalUtil() {
    }

    public static double distanceTo(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // min(1, …) keeps rounding from pushing asin past its domain. One degree of latitude gives
        // 2R·asin(sin 0.5°) ≈ 111,195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The initial heading from one point to the other, in degrees clockwise from north (-180..180). */
    public static double computeHeading(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        // atan2 keeps the quadrant. Going due east along the equator gives atan2(sin dLng, 0) =
        // 90.
        return Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
    }

    /** The point the distance away from the start on the heading. */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        double d = distance / EARTH_RADIUS;
        double h = Math.toRadians(heading);
        double lat1 = Math.toRadians(from.latitude);
        double lng1 = Math.toRadians(from.longitude);
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(h));
        double lng2 = lng1 + Math.atan2(Math.sin(h) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }

    /** The area of a closed path, in square meters. */
    public static double computeArea(List<LatLng> path) {
        int n = path.size();
        if (n < 3) {
            return 0;
        }
        double total = 0;
        // Starting from the last point closes the path without repeating the first.
        LatLng prev = path.get(n - 1);
        for (LatLng point : path) {
            total += Math.toRadians(point.longitude - prev.longitude)
                    * (2 + Math.sin(Math.toRadians(prev.latitude)) + Math.sin(Math.toRadians(point.latitude)));
            prev = point;
        }
        // abs makes clockwise and counter-clockwise paths give the same area.
        return Math.abs(total * EARTH_RADIUS * EARTH_RADIUS / 2);
    }
}

package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

/**
 * Flat-earth (equirectangular) distances and areas around a reference latitude: fast, and close
 * enough over a venue. Distances are in meters, areas in square meters.
 */
public class FastSphericalUtils {

    private static final double METERS_PER_DEGREE = 6371009.0 * Math.PI / 180.0;
    private static final FastSphericalUtils shared = new FastSphericalUtils();

    private double lngScale = METERS_PER_DEGREE;

    public FastSphericalUtils() {
    }

    public FastSphericalUtils(double referenceLatitude) {
        updateReferenceLatitude(referenceLatitude);
    }

    /** A shared instance; set its reference latitude before use. */
    public static FastSphericalUtils get() {
        return shared;
    }

    public FastSphericalUtils updateReferenceLatitude(double latitude) {
        lngScale = METERS_PER_DEGREE * Math.cos(Math.toRadians(latitude));
        return this;
    }

    public double sqrDistance(double lat1, double lng1, double lat2, double lng2) {
        double dy = (lat2 - lat1) * METERS_PER_DEGREE;
        double dx = (lng2 - lng1) * lngScale;
        return dx * dx + dy * dy;
    }

    public double manhattanDistance(LatLng a, LatLng b) {
        return Math.abs(a.latitude - b.latitude) * METERS_PER_DEGREE + Math.abs(a.longitude - b.longitude) * lngScale;
    }

    /** The area of the box between the two corners. */
    public double area(LatLng southwest, LatLng northeast) {
        return Math.abs((northeast.latitude - southwest.latitude) * METERS_PER_DEGREE
                * (northeast.longitude - southwest.longitude) * lngScale);
    }

    /** The area of a polygon given as rings of [lng, lat]: the outer ring less the holes. */
    public double area(double[][][] rings) {
        double area = 0;
        for (int i = 0; i < rings.length; i++) {
            double ringArea = ringArea(rings[i]);
            area += i == 0 ? ringArea : -ringArea;
        }
        return Math.max(area, 0);
    }

    public double area(double[][][][] polygons) {
        double area = 0;
        for (double[][][] polygon : polygons) {
            area += area(polygon);
        }
        return area;
    }

    private double ringArea(double[][] ring) {
        double sum = 0;
        for (int i = 0, n = ring.length; i < n; i++) {
            double[] a = ring[i];
            double[] b = ring[(i + 1) % n];
            sum += a[0] * b[1] - b[0] * a[1];
        }
        return Math.abs(sum * 0.5 * METERS_PER_DEGREE * lngScale);
    }

    /** The squared planar distance from (px, py) to the segment (x1, y1)-(x2, y2), in the units given. */
    public static double getSquaredDistanceToLine(double px, double py, double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - x1) * dx + (py - y1) * dy) / lengthSquared));
        double ex = x1 + t * dx - px;
        double ey = y1 + t * dy - py;
        return ex * ex + ey * ey;
    }
}

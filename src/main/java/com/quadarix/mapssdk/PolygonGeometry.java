/*
 * Polygon geometry read from JSON through Gson: a bbox array (west, south, east, north) and rings
 * of [longitude, latitude] pairs, the first ring being the outer boundary and any further rings
 * being holes. Derived views (LatLng paths, Point lists, bounds, an averaged position, the area)
 * are built on first request and cached in transient fields. setBBox and setCoordinates call
 * clear() so the next getter rebuilds from the new data. Containment and edge-distance queries
 * both start with the bbox test and then walk the rings, so bbox must agree with coordinates.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.mapspeople.micommon.MIPolygon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.google.gson.annotations.SerializedName;

/**
 * Represents polygon geometry in the QuadaRix data model.
 */
public class PolygonGeometry extends Geometry {
    /**
     * The bounding box for the polygon
     * given in the following order: west, south, east, north.
     */
    @SerializedName(value = "bbox")
    public double[] bbox;

    /**
     * The rings of the polygon; the first is the outer ring, any others are holes.
     */
    @SerializedName(value = "coordinates")
    public double[][][] coordinates;

    /**
     * Caches filled lazily by the getters below and reset by clear(); being transient, Gson
     * neither writes nor reads them.
     */
    private transient Point point;
    private transient List<List<Point>> points;
    private transient List<List<LatLng>> gmsPath;
    private transient LatLngBounds latLngBounds;
    private transient MICoordinateBounds miCoordinateBounds;

    /**
     * Area cache in which -1 means not yet computed; unlike the caches above it is not transient,
     * so Gson treats it as an ordinary field.
     */
    public float area;

    private transient MIPolygon miPolygon;
    /**
     * Set only while computeSquaredDistance runs, so that segmentSquaredDistance uses the same
     * reference latitude; null otherwise.
     */
    private transient FastSphericalUtils sphericalUtils;

    public PolygonGeometry() {
        iType = 4;
        // Starting at the -1 sentinel makes the first getArea call compute the value.
        area = -1;
    }

    @Override
    public final void clear() {
        point = null;
        points = null;
        gmsPath = null;
        latLngBounds = null;
        miCoordinateBounds = null;
        area = -1;
    }

    public final MICoordinateBounds getMiCoordinateBounds() {
        // Built as the north-east corner (bbox[3], bbox[2]) followed by the south-west corner
        // (bbox[1], bbox[0]); a null bbox throws here.
        if (null == miCoordinateBounds)
            miCoordinateBounds = new MICoordinateBounds(new MICoordinate(bbox[3], bbox[2]), new MICoordinate(bbox[1], bbox[0]));
        return miCoordinateBounds;
    }

    public float getArea() {
        if (area < 0) {
            // The area is computed with the south edge of the bbox as reference latitude.
            FastSphericalUtils sphericalUtils = FastSphericalUtils.get().updateReferenceLatitude(bbox[1]);
            area = (float) sphericalUtils.area(coordinates);
            // A non-positive result becomes 0.001, so the cached value stays above the -1
            // sentinel, is not recomputed, and callers never see zero.
            if (area <= 0) area = 0.001f;
        }
        return area;
    }

    public double[] getBBox() {
        return bbox;
    }

    public List<Double> getBBoxAsList() {
        if (null == bbox) return null;

        // Each entry is boxed into a new list, so changing the result leaves bbox untouched.
        List<Double> lst = new ArrayList<>(bbox.length);
        for (double d : bbox) lst.add(d);

        return lst;
    }

    public double[][][] getCoordinates() {
        return coordinates;
    }

    public List<List<LatLng>> getGMSPath() {
        if (null == gmsPath) {
            gmsPath = new ArrayList<>(coordinates.length);
            for (double[][] poly : coordinates) {
                List<LatLng> ring = new ArrayList<>(poly.length);
                for (double[] d : poly) {
                    // Stored pairs put longitude first, so they are swapped for LatLng(lat, lng).
                    double lng = d[0];
                    double lat = d[1];
                    ring.add(new LatLng(lat, lng));
                }
                gmsPath.add(ring);
            }
        }
        return gmsPath;
    }

    public LatLngBounds getLatLngBounds() {
        if (null == latLngBounds) {
            // Start values lie outside every valid degree range, so the first vertex always
            // replaces them. Only the outer ring is scanned. Example: vertices (lng 10, lat 50)
            // and (lng 12, lat 49) give south-west (49, 10) and north-east (50, 12).
            double minX = 1000;
            double maxX = -1000;
            double minY = 1000;
            double maxY = -1000;
            for (double[] d : coordinates[0]) {
                double lng = d[0];
                double lat = d[1];
                minX = lng < minX ? lng : minX;
                maxX = lng > maxX ? lng : maxX;
                minY = lat < minY ? lat : minY;
                maxY = lat > maxY ? lat : maxY;
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(minY, minX));
            builder.include(new LatLng(maxY, maxX));
            latLngBounds = builder.build();
        }
        return latLngBounds;
    }

    public List<List<Point>> getPoints() {
        if (null == points) {
            points = new ArrayList<>(coordinates.length);
            for (double[][] poly : coordinates) {
                List<Point> ring = new ArrayList<>(poly.length);
                for (double[] d : poly) {
                    double lng = d[0];
                    double lat = d[1];
                    ring.add(new Point(lat, lng));
                }
                points.add(ring);
            }
        }
        return points;
    }

    public Point getPosition() {
        if (null == point) {
            // The position is the plain average of the outer ring's vertices. An empty ring
            // returns null without caching, so later calls try again.
            double[][] poly = coordinates[0];
            if (poly == null || poly.length == 0)
                return null;
            double lngSum = 0;
            double latSum = 0;
            for (double[] d : poly) {
                double lng = d[0];
                double lat = d[1];
                lngSum += lng;
                latSum += lat;
            }
            double mult = 1d / poly.length;
            point = new Point(latSum * mult, lngSum * mult);
        }
        return point;
    }

    public float getSquaredDistanceToClosestEdge(LatLng point) {
        return computeSquaredDistance(point.latitude, point.longitude, true);
    }

    @Override
    public boolean isInside(com.google.android.gms.maps.model.LatLng point) {
        return containsPoint(point.latitude, point.longitude);
    }

    public void setBBox(double[] bbox) {
        this.bbox = bbox;
        // Clearing also drops the cached bounds that were built from the old bbox.
        clear();
    }

    public void setCoordinates(double[][][] borders) {
        this.coordinates = borders;
        clear();
    }

    @Override
    public String toString() {
        if (dbglog.isDeveloperMode()) {
            // In developer mode this shows the bbox and the cached area, which reads -1 if getArea
            // has not run since the last clear.
            return String.format(Locale.ROOT, "BBOX: [%.4f, %.4f, %.4f, %.4f] / a: %.2f", bbox[0], bbox[1], bbox[2], bbox[3], area);
        } else {
            return super.toString();
        }
    }

    public float getSquaredDistanceToClosestEdge(Point point) {
        return computeSquaredDistance(point.getLat(), point.getLng(), true);
    }

    public boolean isInside(Point point) {
        return containsPoint(point.getLat(), point.getLng());
    }

    /**
     * Even-odd test: the point must be inside the outer ring and outside every hole. A point
     * beyond the bbox is rejected before any ring is walked.
     */
    private boolean containsPoint(double lat, double lng) {
        // Test point against bounding box:
        if (
                lat > bbox[3] ||
                lat < bbox[1] ||
                lng > bbox[2] ||
                lng < bbox[0]
        ) return false;

        double[][][] polys = coordinates;

        // Check whether the point is contained by the outer poly:
        double[][] coords = polys[0];
        if (!ringContains(lat, lng, coords))
            return false;

        // The point is inside the outer.
        // Make sure that the point isn't inside an inner poly (a hole).
        if (polys.length > 1) {
            // Cycle through the holes; if any of them contain the point: Then the point _isn't_ inside the poly; hence return false:
            for (int i = 1, sz = polys.length; i < sz; ++i) {
                coords = polys[i];
                if (ringContains(lat, lng, coords)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Casts a ray east from the point and flips the result at each edge it crosses, so an odd
     * count means inside. Example with square (0,0),(1,0),(1,1),(0,1) as [lng, lat] and the point
     * lat 0.5, lng 0.5: only the edges at x=1 and x=0 straddle lat 0.5, and only x=1 lies east, so
     * one crossing gives true. The straddle test runs first, so the division never sees y2 equal
     * to y1.
     */
    private static boolean ringContains(double lat, double lng, double[][] coords) {
        boolean contains = false;
        double x1, x2, y1, y2;
        int i = 0;
        // j trails i by one and starts at the last vertex, so the closing edge from the last
        // vertex back to the first is tested without a repeated point.
        for (int sz = coords.length, j = sz - 1; i < sz; j = i++) {
            y1 = coords[i][1];
            x1 = coords[i][0];
            y2 = coords[j][1];
            x2 = coords[j][0];
            //Does the edge between (i,j) intersect the horizontal ray of latitude lat cast to the East from longitude lng?
            if (
                    ((y1 > lat) != (y2 > lat)) &&
                    (lng < (lat - y1) * (x2 - x1) / (y2 - y1) + x1)
            ) {
                contains = !contains;
            }
        }

        return contains;
    }

    public final float getDistanceToEdge(LatLng point) {
        return computeSquaredDistance(point.latitude, point.longitude, false);
    }

    /**
     * Returns the smallest distance value from the point to any edge of any ring, holes included,
     * as computed by sphericalUtils and scaled by 0.25. The squared flag only turns on the bbox
     * test: with it, a point outside the bbox returns -1, while getDistanceToEdge passes false and
     * gets a value for outside points too.
     */
    private float computeSquaredDistance(double pointLat, double pointLng, final boolean squared) {
        // Points outside the bounding box get -1 when the bounds are checked.
        if (squared) {
            if (pointLat > bbox[3] || pointLat < bbox[1] || pointLng > bbox[2] || pointLng < bbox[0]) {
                return -1;
            }
        }

        double[][][] polys = coordinates;
        int gLength = polys.length;
        // Must be assigned before the edge loop, because segmentSquaredDistance reads this field;
        // the reference latitude is that of the query point.
        sphericalUtils = FastSphericalUtils.get().updateReferenceLatitude(pointLat);

        double shortestVertex = Double.MAX_VALUE;
        int polyIndex = gLength;
        boolean succeeded = false;
        double shortest = Double.MAX_VALUE;

        // Go through all edges of all rings, the outer as well as any inner.
        while (--polyIndex >= 0) {
            double[][] poly = polys[polyIndex];
            int currPolySz = poly.length;
            int k = currPolySz;
            while (--k >= 0) {
                double[] one = poly[k];
                // Pairs vertex k with k-1, and vertex 0 with the last vertex, so each ring is
                // treated as closed.
                double[] two = poly[k > 0 ? k - 1 : currPolySz - 1];
                double v1 = segmentSquaredDistance(
                        pointLng, pointLat,
                        one[0], one[1],
                        two[0], two[1]);

                // Less than 0: The point doesn't project onto the edge.
                if (v1 >= 0 && v1 < shortest) {
                    shortest = v1;
                    succeeded = true;
                }
            }
        }

        // No edge could be projected onto: fall back to the nearest vertex.
        if (!succeeded) {
            while (--gLength >= 0) {
                double[][] poly = polys[gLength];
                int k = poly.length;
                while (--k >= 0) {
                    double[] vertex = poly[k];
                    // Vertex distances get the same 0.25 factor as edge distances, so both paths
                    // return comparable values.
                    double v1 = sphericalUtils.sqrDistance(pointLat, pointLng, vertex[1], vertex[0]) * 0.25;
                    if (v1 >= 0 && v1 < shortestVertex) {
                        shortestVertex = v1;
                    }
                }
            }
            shortest = shortestVertex;
        }
        // Released after use, so the field holds nothing between calls.
        sphericalUtils = null;

        return (float) (shortest);
    }

    /**
     * Projects (px, py) onto the segment and returns -1 when the foot falls beyond either end.
     * Example: point (0.5, 2) and segment (0,0)-(1,0) give dot 0.5, len_sq 1, param 0.5 and
     * closest point (0.5, 0). For a zero-length segment, dot and len_sq are both 0 and param is
     * NaN. Every comparison except the endpoint-equality check then fails, so the first endpoint
     * is used.
     */
    private double segmentSquaredDistance(double px, double py, double x1, double y1, double x2, double y2) {
        double A = px - x1;
        double B = py - y1;
        double C = x2 - x1;
        double D = y2 - y1;

        double dot = A * C + B * D;
        double len_sq = C * C + D * D;
        double param = dot / len_sq;

        double xx, yy;

        if (param < 0 || param > 1) {
            // The projection falls outside the segment
            return -1;
        } else if (param == 0 || x1 == x2 && y1 == y2) {
            // x1,y1 is the closest point
            xx = x1;
            yy = y1;
        } else if (param == 1) {
            // x2,y2 is the closest point
            xx = x2;
            yy = y2;
        } else {
            // param is between 0 and 1
            // Closest point is on the line
            xx = x1 + param * C;
            yy = y1 + param * D;
        }

        // Here x is longitude and y is latitude, so sqrDistance receives latitude first for both
        // points.
        return sphericalUtils.sqrDistance(py, px, yy, xx) * 0.25f;
    }
}

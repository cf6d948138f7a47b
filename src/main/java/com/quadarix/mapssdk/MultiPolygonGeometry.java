/*
 * Models a multipolygon stored GeoJSON-style, with coordinates indexed as polygon, ring, vertex
 * and then [lng, lat], where ring 0 of each polygon is its outer boundary and later rings are
 * holes, and bbox ordered [minLng, minLat, maxLng, maxLat]. Hit tests and edge-distance queries
 * first reject points outside bbox, then walk the rings. The centroid, both bounds objects and the
 * area are built on first use and cached. The setters call invalidateCache so these caches get
 * rebuilt; assigning the public fields directly skips that and leaves stale cached values.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;

import java.util.Locale;

public class MultiPolygonGeometry extends Geometry {
    /**
     * Read by the hit test, the distance check, getMiCoordinateBounds, getArea and toString.
     * Nothing here derives it from coordinates, so it must arrive with the data.
     */
    @SerializedName("bbox")
    public double[] bbox;

    @SerializedName("coordinates")
    public double[][][][] coordinates;

    /**
     * Transient, so Gson neither writes nor reads these; invalidateCache clears the cached ones.
     */
    private transient MICoordinateBounds miCoordinateBounds;
    private transient LatLngBounds latLngBounds;
    private transient Point point;
    /**
     * Replaced on every computeSquaredDistance call, using the query latitude as reference, and
     * then read by segmentSquaredDistance.
     */
    private transient FastSphericalUtils sphericalUtils;

    /**
     * A negative value means the area is not yet computed; getArea fills it in.
     */
    public float area;

    public double[] getBBox() { return bbox; }
    public void setBBox( double[] bbox ) {
        this.bbox = bbox;
        invalidateCache();
    }

    public double[][][][] getCoordinates() { return coordinates; }
    public void setCoordinates( double[][][][] coordinates ) {
        this.coordinates = coordinates;
        invalidateCache();
    }

    public MultiPolygonGeometry() {
        this.iType = 5;
        this.area  = -1;
    }

    /**
     * Plain mean of the outer-ring vertices of all polygons, with holes ignored. A ring that
     * repeats its first vertex at the end weights that vertex twice. With no polygons, n stays 0
     * and both averages come out NaN.
     */
    public Point getPosition() {
        if (point == null) {
            double lat = 0, lng = 0, pathCoordLength;
            int n = 0;;
            for( int i = coordinates.length; --i >= 0; ) {
                double[][] coords = coordinates[i][0];
                pathCoordLength = coords.length;
                n += pathCoordLength;
                for( double[] coord : coords ) {
                    lat += coord[1];
                    lng += coord[0];
                }
            }
            double invN = 1d / n;
            point = new Point(lat * invN, lng * invN);
        }
        return point;
    }

    public float getSquaredDistanceToClosestEdge( LatLng latLng ) {
        return computeSquaredDistance( latLng.latitude, latLng.longitude, true );
    }

    @Override
    public boolean isInside( LatLng latLng ) {
        return containsCoordinate(latLng.latitude, latLng.longitude);
    }

    public float getSquaredDistanceToClosestEdge( Point point ) {
        return computeSquaredDistance( point.getLat(), point.getLng(), true );
    }

    public boolean isInside( Point point ) {
        return containsCoordinate( point.getLat(), point.getLng() );
    }

    /**
     * If several polygons contain the point, the one with the highest index decides. Being inside
     * any of its holes returns false at once, without checking the other polygons.
     */
    private boolean containsCoordinate(double lat, double lng) {
        if (lat > bbox[3] || lat < bbox[1] || lng > bbox[2] || lng < bbox[0]) {
            return false;
        }

        double[][] polyLatLngs;
        boolean inPoly = false, value;

        for( int i = coordinates.length; --i >= 0; ) {
            double[][][] coords = coordinates[i];
            int p = coords.length;
            polyLatLngs = coords[0];
            value = isPointInRing( lat, lng, polyLatLngs );
            inPoly = value;
            // p > 1 means the polygon has holes; the loop visits rings p-1 down to 1.
            if( inPoly && p > 1 ) {
                // Inside one of the holes means outside the geometry
                while( --p > 0 ) {
                    if( isPointInRing( lat, lng, coords[p] ) ) {
                        return false;
                    }
                }
            }

            if( inPoly )
                break;
        }

        return inPoly;
    }

    /**
     * Built from bbox alone: the max corner (bbox[3], bbox[2]) goes first and the min corner
     * (bbox[1], bbox[0]) second.
     */
    public final MICoordinateBounds getMiCoordinateBounds() {
        if (miCoordinateBounds == null) {
            miCoordinateBounds = new MICoordinateBounds(
                    new MICoordinate(this.bbox[3], bbox[2]),
                    new MICoordinate(this.bbox[1], bbox[0])
            );
        }
        return miCoordinateBounds;
    }

    /**
     * Unlike getMiCoordinateBounds, this scans the outer-ring vertices and ignores bbox.
     */
    public LatLngBounds getLatLngBounds() {
        if (latLngBounds == null) {
            int p = this.coordinates.length;
            double maxLat, minLat, maxLng, minLng;
            // ±1000 lies outside every valid latitude and longitude, so the first vertex replaces
            // both sentinels.
            minLat = minLng = 1000;
            maxLng = maxLat = -1000;
            double[] coord;
            while( --p >= 0 ) {
                for (double[] aCoordinateArray : this.coordinates[p][0]) {
                    coord = aCoordinateArray;
                    if (coord[0] < minLng) {
                        minLng = coord[0];
                    }
                    if (coord[0] > maxLng) {
                        maxLng = coord[0];
                    }
                    if (coord[1] < minLat) {
                        minLat = coord[1];
                    }
                    if (coord[1] > maxLat) {
                        maxLat = coord[1];
                    }
                }
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(minLat, minLng));
            builder.include(new LatLng(maxLat, maxLng));
            latLngBounds = builder.build();
        }
        return latLngBounds;
    }

    public float getArea() {
        if( area < 0f ) {
            // Area from the shared helper, with bbox[1] (the minimum latitude) as reference
            // latitude.
            float a = (float) FastSphericalUtils.get().updateReferenceLatitude(bbox[1]).area(coordinates );
            // A non-positive result is stored as 0.001 so the cached value stays positive and is
            // not recomputed on the next call.
            if( a <= 0 ) a = 0.001f;

            area = a;
        }

        return area;
    }

    /**
     * Passes checkInside false, so unlike getSquaredDistanceToClosestEdge it never returns -1 for
     * points outside bbox.
     */
    public final float getSquaredDistanceToEdge( LatLng latLng ) {
        return computeSquaredDistance( latLng.latitude, latLng.longitude, false );
    }

    /**
     * Checks every ring, holes included, for the nearest segment onto which the point projects
     * perpendicularly. If no projection lands on any segment, the nearest vertex is used instead.
     * Returns -1 only when checkInside is set and the point lies outside bbox.
     */
    private float computeSquaredDistance( double lat, double lng, boolean checkInside ) {
        if( checkInside && (lat > bbox[3] || lat < bbox[1] || lng > bbox[2] || lng < bbox[0]) )
            return -1;

        sphericalUtils = new FastSphericalUtils( lat );

        double minVertexDist2 = Double.MAX_VALUE;
        double minEdgeDist2 = Double.MAX_VALUE;
        boolean edgeFound = false;

        // Check distance to all the polygon sides
        for( int i = coordinates.length; --i >= 0; ) {
            double[][][] polygon = coordinates[i];
            for( int k = polygon.length; --k >= 0; ) {
                double[][] ring = polygon[k];
                int last = ring.length;
                for( int j = last; --j >= 0; ) {
                    double[] current = ring[j];
                    // Wraps around to close the ring: in a 4-vertex ring, j = 0 pairs with vertex
                    // 3.
                    double[] previous = ring[j > 0 ? j - 1 : last - 1];
                    double dist2 = segmentSquaredDistance( lng, lat, current[0], current[1], previous[0], previous[1] );
                    // A result of -1 means the projection fell outside the segment, so the dist2
                    // >= 0 test skips it.
                    if( dist2 >= 0d && dist2 < minEdgeDist2 ) {
                        minEdgeDist2 = dist2;
                        edgeFound = true;
                    }
                }
            }
        }

        // No projection fell on a side, so use the closest vertex instead
        if( !edgeFound ) {
            for( int i = coordinates.length; --i >= 0; ) {
                double[][][] polygon = coordinates[i];
                for( int k = polygon.length; --k >= 0; ) {
                    double[][] ring = polygon[k];
                    for( int j = ring.length; --j >= 0; ) {
                        double[] vertex = ring[j];
                        // Uses the same 0.25 factor as segmentSquaredDistance, so vertex and edge
                        // distances are on one scale.
                        double dist2 = sphericalUtils.sqrDistance( lat, lng, vertex[1], vertex[0] ) * 0.25d;
                        if( dist2 >= 0d && dist2 < minVertexDist2 ) {
                            minVertexDist2 = dist2;
                        }
                    }
                }
            }

            // If there are no vertices at all, this stays Double.MAX_VALUE, which becomes Infinity
            // when cast to float.
            minEdgeDist2 = minVertexDist2;
        }

        return (float)minEdgeDist2;
    }

    @Override
    public final void invalidateCache() {
        point = null;
        latLngBounds = null;
        miCoordinateBounds = null;
        area = -1f;
    }

    /**
     * The first coordinate pair is one endpoint and the second is the other; they are not sorted.
     * maxLng and maxLat are then reused to hold the closest point. The projection is planar, in
     * degrees. Example: segment (0,0)-(2,0) and point (1,1) gives t = 2/4 = 0.5, so the closest
     * point is (1,0). For a zero-length segment t is 0/0 = NaN, every comparison fails, and the
     * endpoint-equality test picks the endpoint.
     */
    private double segmentSquaredDistance( double lng, double lat, double minLng, double minLat, double maxLng, double maxLat ) {
        double dx = maxLng - minLng;
        double dy = maxLat - minLat;
        double dx1 = lng - minLng;
        double dy1 = lat - minLat;

        // Position of the point's projection along the segment
        double t = (dy1 * dy + dx1 * dx) / (dx * dx + dy * dy);
        if( t < 0.0 || t > 1.0 ) {
            return -1;
        } else if( t == 0.0 || (minLng == maxLng && minLat == maxLat) ) {
            // If first endpoint
            maxLng = minLng;
            maxLat = minLat;
        } else if( t != 1.0 ) {
            // Inside segment
            maxLng = minLng + t * dx;
            maxLat = minLat + t * dy;
        }

        // When t == 1 the second endpoint is left unchanged as the closest point.
        return sphericalUtils.sqrDistance(lat, lng, maxLat, maxLng) * 0.25d;
    }

    // Even-odd ray casting test of a point against a single ring
    private static boolean isPointInRing( double testy, double testx, double[][] arrCoords ) {
        boolean result = false;
        int testSize = arrCoords.length;
        for( int i = 0, j = testSize - 1; i < testSize; j = i++ ) {
            if( (arrCoords[i][1] > testy) != (arrCoords[j][1] > testy) &&
                    (testx < (arrCoords[j][0] - arrCoords[i][0]) * (testy - arrCoords[i][1]) / (arrCoords[j][1] - arrCoords[i][1]) + arrCoords[i][0]) ) {
                result = !result;
            }
        }

        return result;
    }

    @Override
    public String toString() {
        // Developer mode shows bbox and the stored area, which is -1 if getArea was never called.
        if( dbglog.isDeveloperMode() ) {
            return String.format(Locale.ROOT,"BBOX: [%.4f, %.4f, %.4f, %.4f] / a: %.2f", bbox[0], bbox[1], bbox[2], bbox[3], area);
        }

        return super.toString();
    }
}

package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

/**
 * Utility to verify a position on earth by projecting it onto a line segment between two points with Sphere Mercator projection.
 * This is also known as a "clamp-to-line" algorithm.
 */
public final class GeoSegmentUtils
{
    /**
     * Project {@code latlng} onto a line segment with {@code start} and {@code end} points.
     * @param latlng the point.
     * @param start start of the line segment.
     * @param end end of the line segment.
     * @return the location of {@code latlng} projected onto the line segment.
     */
    public static LatLng projectOntoSegment(LatLng latlng, LatLng start, LatLng end)
    {
        MercatorProjection projection = new MercatorProjection();

        DoublePoint projLatLng = projection.project(latlng);
        DoublePoint projStart = projection.project(start);
        DoublePoint projEnd = projection.project(end);

        DoublePoint v = new DoublePoint(projEnd.x - projStart.x, projEnd.y - projStart.y);

        // A zero-length segment, where start and end project to the same point, returns start and
        // so avoids dividing by zero.
        double vLenSquared = v.x * v.x + v.y * v.y;

        if(v.x == 0.0 && v.y == 0.0)
        {
            return start;
        }

        // t is dot(p - start, v) / |v|², the position along the segment with 0 at start and 1 at
        // end. For example, with start (0,0), end (2,0) and point (1,5), t = 0.5 and the foot is
        // (1,0). For point (3,1), t = 1.5 is clamped to 1, giving end.
        double t = (projLatLng.x * v.x - projStart.x * v.x + projLatLng.y * v.y - projStart.y * v.y) / vLenSquared;
        // Clamp to the segment
        t = t < 0.0 ? 0.0 : (t > 1.0 ? 1.0 : t);

        DoublePoint projPos = new DoublePoint(projStart.x + t * v.x, projStart.y + t * v.y);

        // Unprojects using scaleY on both axes, so the round trip holds only if project scales x
        // and y alike.
        double rlat = 90.0 - Math.toDegrees(Math.atan(Math.exp(-(0.5 - projPos.y * projection.scaleY) * 2 * Math.PI)) * 2.0);
        double rlng = (projection.scaleY * projPos.x - 0.5) * 360;

        return new LatLng(rlat, rlng);
    }
}

package com.quadarix.mapssdk;

/**
 * Angles passed to these methods are in radians unless stated.
 */
public class MathUtil
{

    /** Mean radius of the earth in meters. */
    public static final double EARTH_MEAN_RADIUS = 6371009.0d;
    /**
     * EARTH_MEAN_RADIUS * PI / 180: 6371009 * 0.0174533 ≈ 111195.08 meters per degree.
     */
    public static final double EARTH_METERS_PR_LAT_DEGREE = 111195.08372419141d;

    public static double chordDistance(double lat1, double lat2) {
        double x1 = Math.sqrt(lat1 * (1 - lat1));
        double x2 = Math.sqrt(lat2 * (1 - lat2));
        double y = lat1 * x2 + lat2 * x1;
        return (x1 + x2 - y * 2) * 2;
    }

    /**
     * ln(tan(PI/4 + lat/2)). Latitude 0 gives 0. The value grows without limit toward the poles.
     */
    public static double latToMercatorY(double latitude)
    {
        double y = latitude * 0.5d + Math.PI * 0.25d;
        return Math.log(Math.tan(y));
    }

    /**
     * Inverse of latToMercatorY, returning radians. For example, y = 0 gives 0.
     */
    public static double mercatorYToLat(double y)
    {
        return Math.atan(Math.exp(y)) * 2d - Math.PI * 0.5d;
    }

    public static double halfSineSquared(double x)
    {
        // Equals hav(x), i.e. sin²(x/2). The 0.5f literal is exact in double.
        double hsin = Math.sin(0.5f * x);
        return hsin * hsin;
    }


    /**
     * Turns a haversine value back into an angle. h must lie in 0..1, or sqrt/asin yield NaN.
     */
    public static double inverseHaversine(double h) {
        return 2 * Math.asin(Math.sqrt(h));
    }

    /**
     * Returns {@code 2 * sqrt(h * (1 - h))}.
     */
    public static double haversineSqrtTerm(double h) {
        return 2 * Math.sqrt((1 - h) * h);
    }

    /**
     * Calculate the shortest distance from a point to a line.
     *
     * @param lineStart where the line of interest starts
     * @param lineEnd where the line of interest ends
     * @param point the point used in the distance calculation
     * @return distance, in meters, from point to line
     */
    
    public static double getDistanceToLine(Point lineStart, Point lineEnd, Point point) {
        // Works in degrees as if lat/lng were flat. Both axes are scaled by meters per latitude
        // degree at the end, so longitude offsets are not scaled by cos(lat).
        double x = point.getLat()-lineStart.getLat();
        double y = point.getLng()-lineStart.getLng();

        double dx = lineEnd.getLat()-lineStart.getLat();
        double dy = lineEnd.getLng()-lineStart.getLng();

        double dot = x * dx + y * dy;
        double len_sq = dx * dx + dy * dy;
        double param = 0;

        // A zero-length segment keeps param at 0, so the distance is measured to lineStart.
        if (len_sq != 0) {
            param = dot / len_sq;
        }

        // uses lat/long, but for distance to line, we need meters
        double md;

        double xx, yy;
        // Clamps the projection to the segment, so points beyond either end measure to that
        // endpoint.
        if (param <= 0) {
            xx = lineStart.getLat();
            yy = lineStart.getLng();
        } else if (param > 1) {
            xx = lineEnd.getLat();
            yy = lineEnd.getLng();
        } else {
            xx = lineStart.getLat() + param * dx;
            yy = lineStart.getLng() + param * dy;
        }

        double tx = point.getLat()-xx;
        double ty = point.getLng()-yy;
        md = Math.sqrt(tx*tx+ty*ty);

        return md * MathUtil.EARTH_METERS_PR_LAT_DEGREE;
    }

    /**
     * Same as (1 - sqrt(1 - x²)) / 2, rewritten to avoid cancellation when x is small. |x| must
     * not exceed 1.
     */
    public static double halfAngleRatio(double x)
    {
        double x2 = x * x;
        return 0.5f * x2 / (1 + Math.sqrt(1 - x2));
    }

    /**
     * Returns {@code hav(lat1 - lat2) + cos(lat1) * cos(lat2) * hav(lon1)}.
     */
    public static double haversine(double lat1, double lat2, double lon1)
    {
        double h1 = halfSineSquared(lat1 - lat2);

        double h3 = Math.cos(lat1);
        double h4 = Math.cos(lat2);
        double h2 = halfSineSquared(lon1);

        return h1 + ((h3 * h2) * h4);
    }

    /**
     * Clamps the signed byte range -128..127 into 0..100.
     */
    public static byte clampToPercent(byte r) {
        return (byte) (r < 0 ? 0 : r > 100 ? 100 : r);
    }
    
    public static double clampUnit(double r) {
        return (r < 0 ? 0 : r > 1 ? 1 : r);
    }

    /**
     * @param dist Distance to border, given in pixels
     * @return true if the point is at least dist away from every edge of the screen
     */
    public static final boolean insideWithMargin( final int iX, final int iY, final int iWidth, final int iHeight, final int dist) {
        // Bounds are inclusive. With dist 0, points on the screen edge count as inside.
        return iX >= dist && iX <= iWidth - dist && iY >= dist && iY <= iHeight - dist;
    }
    
    // normalize to -PI..PI
    public static double normalizeAngle(double angle) {
        double pi = Math.PI;
        if( angle>=-pi && angle<pi )
            return angle;
        // Gives a result in [-PI, PI). The second modulo fixes Java's negative remainders. For
        // example, 4 gives -2.2832 (4 - 2PI) and 3PI gives -PI.
        return (-pi) + ((angle-(-pi))%(2*pi)+2*pi)%(2*pi);
    }
}

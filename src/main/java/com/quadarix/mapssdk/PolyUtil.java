/*
 * Turns encoded polylines into LatLng arrays and measures a point's distance to a segment.
 * decodeAsArray reads alternating latitude and longitude deltas and sums them. distanceToLine
 * flattens the points around the query latitude and scales the planar result to meters with
 * SphericalUtil.EARTH_RADIUS.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Encoded polylines (as the directions services send them) and point-to-segment distances.
 */
public final class PolyUtil {

    private PolyUtil() {
    }

    /** Decodes an encoded polyline (5 decimals, zig-zag varints offset by 63). */
    public static LatLng[] decodeAsArray(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    // After 63 is subtracted, the low 5 bits are data, with the least significant
                    // chunk first, and 0x20 marks that more chunks follow.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && index < encoded.length());
                // Zig-zag: an odd result is negative, so 5 becomes ~2 = -3 and 4 becomes 2.
                value[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            // Deltas add up in whole units of 1e-5 degrees, so no rounding builds up from point to
            // point.
            lat += value[0];
            lng += value[1];
            points.add(new LatLng(lat * 1e-5, lng * 1e-5));
        }
        return points.toArray(new LatLng[0]);
    }

    /** The distance in meters from the point to the segment start-end. */
    public static double distanceToLine(LatLng point, LatLng start, LatLng end) {
        double cos = Math.cos(Math.toRadians(point.latitude));
        double d2 = FastSphericalUtils.getSquaredDistanceToLine(point.longitude * cos, point.latitude,
                start.longitude * cos, start.latitude, end.longitude * cos, end.latitude);
        // A degree of arc is about 111,195 m, so a root of 0.001 degrees gives about 111 m.
        return Math.sqrt(d2) * SphericalUtil.EARTH_RADIUS * Math.PI / 180.0;
    }
}

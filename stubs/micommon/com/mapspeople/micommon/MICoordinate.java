// Stand-in for MICoordinate of the native library "micommon" (not served): a latitude/longitude pair.
package com.mapspeople.micommon;

public final class MICoordinate {
    final double lat;
    final double lng;

    public MICoordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() { return lat; }

    public double getLng() { return lng; }
}

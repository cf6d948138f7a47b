// Stand-in for MICoordinateBounds of the native library "micommon" (not served): a latitude/longitude box
// given by its north-east and south-west corners. A zero-size box means "no bounds" to MILocationService.
package com.mapspeople.micommon;

public final class MICoordinateBounds {
    final MICoordinate northEast;
    final MICoordinate southWest;

    public MICoordinateBounds(MICoordinate northEast, MICoordinate southWest) {
        this.northEast = northEast;
        this.southWest = southWest;
    }

    boolean isEmpty() {
        return northEast.lat == southWest.lat && northEast.lng == southWest.lng;
    }

    boolean overlaps(double minLat, double maxLat, double minLng, double maxLng) {
        return minLat <= Math.max(northEast.lat, southWest.lat) && maxLat >= Math.min(northEast.lat, southWest.lat)
                && minLng <= Math.max(northEast.lng, southWest.lng) && maxLng >= Math.min(northEast.lng, southWest.lng);
    }
}

// Stand-in for MIGeometry of the native library "micommon" (not served): a point with a box around it,
// part of MIFilter. MILocationService filters on its box like on MIFilter's bounds (a zero-size box: none).
package com.mapspeople.micommon;

public final class MIGeometry {
    final MICoordinate point;
    final MICoordinateBounds bounds;

    public MIGeometry(MICoordinate point, MICoordinateBounds bounds) {
        this.point = point;
        this.bounds = bounds;
    }
}

// Stand-in for MIPoint of the native library "micommon" (not served): a screen point in pixels.
package com.mapspeople.micommon;

public final class MIPoint {
    final double x;
    final double y;

    public MIPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }

    public double getY() { return y; }
}

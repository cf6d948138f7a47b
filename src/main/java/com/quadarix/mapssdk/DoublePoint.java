package com.quadarix.mapssdk;

/**
 * A point in projected (x, y) space.
 */
public class DoublePoint {
    public final double x;
    public final double y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

// Stand-in for MIRect of the native library "micommon" (not served): a screen rectangle in pixels, from its
// corner (x, y) with a width and height.
package com.mapspeople.micommon;

public final class MIRect {
    final double x;
    final double y;
    final double width;
    final double height;

    public MIRect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getWidth() { return width; }

    public double getHeight() { return height; }

    boolean overlaps(MIRect other) {
        return x < other.x + other.width && other.x < x + width && y < other.y + other.height && other.y < y + height;
    }
}

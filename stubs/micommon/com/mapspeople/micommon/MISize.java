// Stand-in for MISize of the native library "micommon" (not served): a width and height in pixels.
package com.mapspeople.micommon;

public final class MISize {
    final double width;
    final double height;

    public MISize(double width, double height) {
        this.width = width;
        this.height = height;
    }
}

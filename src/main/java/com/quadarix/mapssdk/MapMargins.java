package com.quadarix.mapssdk;

/**
 * Padding around the map view, in pixels.
 */
public final class MapMargins {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public MapMargins(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}

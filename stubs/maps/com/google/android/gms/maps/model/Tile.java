// Stand-in for Google Maps' com.google.android.gms.maps.model.Tile (the stand-in for Google Maps, see README):
// one map tile's size in pixels and its encoded image bytes.
package com.google.android.gms.maps.model;

public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}

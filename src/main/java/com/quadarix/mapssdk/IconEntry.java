package com.quadarix.mapssdk;

/**
 * A location icon being loaded: the location id and the size to apply, in pixels.
 */
public final class IconEntry {
    public String name;
    public int width;
    public int height;

    public IconEntry(String name) {
        this.name = name;
    }
}

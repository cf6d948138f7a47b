package com.quadarix.mapssdk;

/**
 * Plain holder pairing a LocationView with an index. Both fields are public and unchecked.
 */
public final class LocationViewEntry {
    public LocationView view;
    public int index;

    public LocationViewEntry(LocationView view, int index) {
        this.view = view;
        this.index = index;
    }
}

package com.quadarix.mapssdk;

/**
 * Plain holder pairing a LocationView with the time it was created, in milliseconds since the
 * map was created. Both fields are public and unchecked.
 */
public final class LocationViewEntry {
    public LocationView view;
    public int createdAt;

    public LocationViewEntry(LocationView view, int createdAt) {
        this.view = view;
        this.createdAt = createdAt;
    }
}

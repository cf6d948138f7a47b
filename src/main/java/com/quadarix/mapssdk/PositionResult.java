package com.quadarix.mapssdk;

import android.location.Location;

/**
 * A position from a PositionProvider: the point (z is the floor), accuracy and bearing.
 */
public interface PositionResult {
    float getAccuracy();

    Location getAndroidLocation();

    float getBearing();

    int getFloor();

    Point getPoint();

    PositionProvider getProvider();

    boolean hasAccuracy();

    boolean hasBearing();

    boolean hasFloor();

    void setAccuracy(float accuracy);

    void setAndroidLocation(Location location);

    void setBearing(float bearing);

    void setFloor(int floor);

    void setProvider(PositionProvider provider);
}

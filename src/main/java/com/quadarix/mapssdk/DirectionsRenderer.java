package com.quadarix.mapssdk;

import android.graphics.Bitmap;

/**
 * Draws a route on the map, one leg (or step) at a time.
 */
public interface DirectionsRenderer {
    void animate(int duration);

    void clear();

    int getLegFloor();

    void initMap(boolean zoomTo);

    boolean nextLeg();

    boolean previousLeg();

    void setAccentColor(int color);

    void setAlpha(int alpha);

    void setAnimated(boolean animated);

    void setEndIcon(Bitmap bitmap);

    void setPrimaryColor(int color);

    void setRoute(Route route);

    void setRouteLegIndex(int legIndex);

    void setRouteLegIndex(int legIndex, int stepIndex);

    void setStartIcon(Bitmap bitmap);

    void setTextColor(int color);
}

/*
 * Moves a map marker in a straight line from its current position to a target over a given
 * duration. animateTo reads the start position and the latitude and longitude deltas once, then
 * each animation frame calls updateAnimatedPosition to place the marker.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.Marker;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

/**
 * This class is used for animating markers
 */
@SuppressWarnings("WeakerAccess")
public final class CameraAnimator {
    public static ValueAnimator positionAnimator = new ValueAnimator();
    public static ValueAnimator cameraAnimator = new ValueAnimator();
    public static float previousZoom = Float.MAX_VALUE;

    /**
     * Animates a marker to reach provided position
     */
    public static void animateTo(final Marker marker, final LatLng position, long animDuration) {
        final LatLng markerPosition = marker.getPosition();
        final double deltaLat = position.latitude - markerPosition.latitude;
        final double deltaLon = position.longitude - markerPosition.longitude;

        // Each call builds its own animator running from 0 to 1; only its fraction is read, never
        // its value.
        ObjectAnimator positionAnimator = new ObjectAnimator();
        positionAnimator.setFloatValues(0, 1);
        positionAnimator.addUpdateListener(animation -> updateAnimatedPosition(marker, deltaLat, markerPosition, deltaLon, animation));
        positionAnimator.setDuration(animDuration);
        positionAnimator.start();

    }

    private static void updateAnimatedPosition(final Marker marker, final double deltaLat, final LatLng markerPosition, final double deltaLon, final ValueAnimator animation) {
        float v = animation.getAnimatedFraction();
        // The new position is start plus delta times the animated fraction. Going from latitude 10
        // to 12, a fraction of 0.25 gives 10.5; the fraction passes through the animator's
        // interpolator, so movement need not be uniform in time.
        double lng = deltaLon * v + markerPosition.longitude;
        double lat = deltaLat * v + markerPosition.latitude;
        marker.setPosition(new LatLng(lat, lng));
    }
}

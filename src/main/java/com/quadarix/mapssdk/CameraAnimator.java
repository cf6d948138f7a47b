package com.quadarix.mapssdk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.RemoteException;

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
    public static void animateTo(final e.d.a.a.h.j.g_2 marker, final LatLng position, long animDuration) {
        final LatLng markerPosition;
        try {
            // A RemoteException is rethrown wrapped, so no animation starts.
            markerPosition = marker.a.e1();
        } catch (RemoteException e) {
            throw new e.d.a.a.h.j.n(e);
        }
        // The deltas are taken once from the start position; later frames never re-read the
        // marker.
        final double deltaLat = position.latitude - markerPosition.latitude;
        final double deltaLon = position.longitude - markerPosition.longitude;

        ObjectAnimator positionAnimator = new ObjectAnimator();
        positionAnimator.setFloatValues(0, 1);
        positionAnimator.addUpdateListener(animation -> updateAnimatedPosition(marker, deltaLat, markerPosition, deltaLon, animation));
        positionAnimator.setDuration(animDuration);
        positionAnimator.start();

    }

    private static void updateAnimatedPosition(final e.d.a.a.h.j.g_2 marker, final double deltaLat, final LatLng markerPosition, final double deltaLon, final ValueAnimator animation) {
        float v = animation.getAnimatedFraction();
        // Position is linear in the animated fraction: start 10, target 12 and fraction 0.25 give
        // 10.5.
        double lng = deltaLon * v + markerPosition.longitude;
        double lat = deltaLat * v + markerPosition.latitude;
        marker.g(new LatLng(lat, lng));
    }
}

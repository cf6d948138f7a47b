package com.quadarix.mapssdk;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * This class is used to do controlled camera moves
 */
@SuppressWarnings("WeakerAccess")
public final class CameraMover {

    /**
     * Apply a camera update centered on the given point, keeping the current tilt and bearing
     * and the current zoom unless a positive target zoom is given
     */
    public static void applyCameraUpdate(GoogleMap mapDelegate, CameraPosition currentCameraPosition, @NonNull Point centerMapTo, boolean animate, float targetZoom, int animationDuration, @NonNull GoogleMap.CancelableCallback callback) {
        // If any argument is null, nothing moves and the callback never runs.
        if (mapDelegate != null && currentCameraPosition != null && centerMapTo != null) {
            LatLng target = centerMapTo.getLatLng();
            // A zero or negative targetZoom keeps the current zoom.
            float zoom = targetZoom > 0 ? targetZoom : currentCameraPosition.zoom;
            float tilt = currentCameraPosition.tilt;
            float bearing = currentCameraPosition.bearing;
            CameraPosition cameraPosition = new CameraPosition(target, zoom, tilt, bearing);
            if (animate) {
                // A zero duration takes the call without a duration argument.
                if (animationDuration == 0) {
                    mapDelegate.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), callback);
                } else {
                    mapDelegate.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), animationDuration, callback);
                }
            } else {
                mapDelegate.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Without animation, the callback runs right after the move call returns.
                callback.onFinish();
            }
        }
    }

}

package com.quadarix.mapssdk;

/**
 * Called with the venue at the camera target, or null when there is none.
 */
public interface OnVenueFoundAtCameraTargetListener {
    void onVenueFoundAtCameraTargetListener(Venue venue);
}

package com.quadarix.mapssdk;

/**
 * Called when a location receives a live update of a domain type with a listener.
 */
public interface OnLiveLocationUpdateListener {
    void onLocationReceivedLiveUpdate(MPLocation location);
}

package com.quadarix.mapssdk;

/**
 * Receives the status changes of the location sources.
 */
public interface MPLocationSourceOnStatusChangedListener {
    void onStatusChanged(MPLocationSourceStatus status, int sourceId);
}

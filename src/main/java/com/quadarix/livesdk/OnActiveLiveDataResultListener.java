package com.quadarix.livesdk;

/**
 * Called with the active live data model, or null when it could not be loaded.
 */
public interface OnActiveLiveDataResultListener {
    void onDataReceived(ActiveLiveDataModel model);
}

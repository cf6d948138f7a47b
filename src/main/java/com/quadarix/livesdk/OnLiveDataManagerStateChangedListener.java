package com.quadarix.livesdk;

/**
 * Called when the live data connection changes state.
 */
public interface OnLiveDataManagerStateChangedListener {
    void onLiveDataManagerStateChanged(LiveDataManagerState state);
}

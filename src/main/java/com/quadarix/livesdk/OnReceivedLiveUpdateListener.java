package com.quadarix.livesdk;

/**
 * Called with each live update received.
 */
public interface OnReceivedLiveUpdateListener {
    void onLiveUpdateReceived(MPLiveTopic topic, LiveUpdate liveUpdate);
}

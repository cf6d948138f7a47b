package com.quadarix.livesdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Called when unsubscribing a topic fails.
 */
public interface OnTopicUnsubscribeErrorListener {
    void onTopicUnsubscribeError(MIError error, MPLiveTopic topic);
}

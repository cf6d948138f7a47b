package com.quadarix.livesdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Called when subscribing a topic fails.
 */
public interface OnTopicSubscribeErrorListener {
    void onTopicSubscribeError(MIError error, MPLiveTopic topic);
}

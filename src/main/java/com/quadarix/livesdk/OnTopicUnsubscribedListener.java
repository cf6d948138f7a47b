package com.quadarix.livesdk;

/**
 * Called when a topic is unsubscribed.
 */
public interface OnTopicUnsubscribedListener {
    void onTopicUnsubscribed(MPLiveTopic topic);
}

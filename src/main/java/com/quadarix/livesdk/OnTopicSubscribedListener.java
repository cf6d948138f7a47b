package com.quadarix.livesdk;

/**
 * Called when a topic is subscribed.
 */
public interface OnTopicSubscribedListener {
    void onTopicSubscribed(MPLiveTopic topic);
}

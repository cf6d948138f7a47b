/*
 * One callback per subscription-client event: errors, received updates, connection state changes,
 * and subscribe and unsubscribe outcomes, each such failure given with its topic.
 */
package com.quadarix.livesdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Receives the live updates, state changes and errors of a SubscriptionClient.
 */
public interface SubscriptionClientListener {
    void onError(MIError error);

    void onLiveUpdateReceived(MPLiveTopic topic, LiveUpdate liveUpdate);

    void onSubscriptionClientStateChanged(SubscriptionClientState state);

    void onTopicSubscribed(MPLiveTopic topic);

    void onTopicSubscribeError(MIError error, MPLiveTopic topic);

    void onTopicUnsubscribed(MPLiveTopic topic);

    void onTopicUnsubscribeError(MIError error, MPLiveTopic topic);
}

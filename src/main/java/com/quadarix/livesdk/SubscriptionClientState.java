package com.quadarix.livesdk;

/**
 * Connection state of a SubscriptionClient.
 */
public enum SubscriptionClientState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}

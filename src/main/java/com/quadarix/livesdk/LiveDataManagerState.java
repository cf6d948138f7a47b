package com.quadarix.livesdk;

/**
 * Connection state of the LiveDataManager.
 */
public enum LiveDataManagerState {
    CONNECTED,
    CONNECTING,
    DISCONNECTED,
    DISCONNECTING
}

package com.quadarix.mapssdk;

/**
 * States are passed as int codes, both before and after.
 */
public interface OnInternalStateChangedListener {
    /**
     * This method will be called when a state change takes place.
     *
     * @param newState      The new state
     * @param oldState 	The last state before the new state
     */
    void onStateChanged( int newState, int oldState );
}

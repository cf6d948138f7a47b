package com.quadarix.mapssdk;

/**
 * States are passed as int codes, both before and after.
 */
public interface OnInternalStateChangedListener {
    /**
     * This method will be called when a state change takes place.
     *
     * @param fromState 	The last state before the new state
     * @param toState       The new state
     */
    void onStateChanged( int fromState, int toState );
}

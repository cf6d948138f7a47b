package com.quadarix.mapssdk;

/**
 * Called once a map update or search has been rendered.
 */
public interface ReadyListener {
    void onResult();
}

package com.quadarix.mapssdk;

/**
 * A source of the device position the app can hand to QuadaRix.setPositionProvider.
 */
public interface PositionProvider {
    boolean isRunning();

    void startPositioning(String arg);

    void stopPositioning(String arg);

    void terminate();

    void addOnPositionUpdateListener(OnPositionUpdateListener listener);

    void removeOnPositionUpdateListener(OnPositionUpdateListener listener);
}

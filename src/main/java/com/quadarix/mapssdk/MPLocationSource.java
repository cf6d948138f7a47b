package com.quadarix.mapssdk;

import java.util.List;

/**
 * A provider of locations. It tells its observers of added, changed and deleted locations and of
 * its status.
 */
public interface MPLocationSource {
    List<MPLocation> getLocations();

    MPLocationSourceStatus getStatus();

    int getSourceId();

    void addLocationsObserver(MPLocationsObserver observer);

    void removeLocationsObserver(MPLocationsObserver observer);

    void clearCache();

    void terminate();
}

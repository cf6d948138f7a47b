/*
 * Callbacks of an MPLocationSource; after each load MPQuadaRixLocationSource reports deletions
 * first, then added or changed locations, then status.
 */
package com.quadarix.mapssdk;

import java.util.List;

/**
 * Observes the locations of an MPLocationSource.
 */
public interface MPLocationsObserver {
    void onLocationsUpdated(List<MPLocation> locations, MPLocationSource source);

    void onLocationsDeleted(List<MPLocation> locations, MPLocationSource source);

    void onStatusChanged(MPLocationSourceStatus status, MPLocationSource source);
}

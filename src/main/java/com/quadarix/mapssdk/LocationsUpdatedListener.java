package com.quadarix.mapssdk;

import java.util.List;

/**
 * Receives the changes of the locations of a source, with the source id.
 */
public interface LocationsUpdatedListener {
    void onStatusChanged(MPLocationSourceStatus status, int sourceId);

    void onLocationsUpdated(List<MPLocation> locations, int sourceId);

    void onLocationsDeleted(List<MPLocation> locations, int sourceId);
}

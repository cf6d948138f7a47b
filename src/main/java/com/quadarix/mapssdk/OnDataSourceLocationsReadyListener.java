package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.List;

/**
 *      Interface definition for setting a callback to listen for locations from a data source.
 *
 */
public interface OnDataSourceLocationsReadyListener {
    /**
     * This method will be called when the locations are ready.
     *
     * @param locations     The list of {@link MPLocation}'s
     * @param nonMplocations The list of {@link MPLocation}'s not belonging to this data source
     * @param geometryMatches geometry match information
     * @param error         the error that occurred, if any
     */
    void onLocationsReady( List<MPLocation> locations, List<MPLocation> nonMplocations, List<String> geometryMatches, MIError error );
}

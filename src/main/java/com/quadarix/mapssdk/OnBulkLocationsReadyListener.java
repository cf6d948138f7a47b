package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.List;

/**
 *      Interface for responding to the result of a bulk locations request.
 *
 */
public interface OnBulkLocationsReadyListener {

    /**
     * Will be called when the bulk locations are ready.
     *
     * @param locations a list of lists of {@link MPLocation}'s
     *
     * @param error the error that occurred, if any
     */
    void onLocationsReady( List<List<MPLocation>> locations, MIError error );
}

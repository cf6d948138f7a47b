/*
 * Callback delivering a distance matrix response, or an error.
 */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public interface OnDirectionMatrixResultListener {
    void onOnDirectionMatrixResult(final DistanceMatrixResponse response, final MIError error );
}

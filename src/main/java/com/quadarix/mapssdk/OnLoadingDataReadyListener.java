package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Called once a MapControl has loaded its data; the error is null on success.
 */
public interface OnLoadingDataReadyListener {
    void onLoadingDataReady(MIError error);
}

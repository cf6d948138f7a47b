package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Receives the end of a content synchronisation: null on success, else the error.
 */
public interface OnSyncDataReadyListener {
    void onSyncReady(MIError error);
}

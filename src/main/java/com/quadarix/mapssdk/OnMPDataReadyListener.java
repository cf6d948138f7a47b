package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 *      Interface for receiving data once it is ready.
 *
 */
public interface OnMPDataReadyListener<T> {

    /**
     * Delivers the requested data of type T with any error.
     */
    void onMPDataReady( T data, MIError error );
}

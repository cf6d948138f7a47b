package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Receives a result value with the error, if any.
 */
public interface OnResultAndDataReadyListener<T> {
    void onResultReady(T data, MIError error);
}

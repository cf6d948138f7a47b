package com.quadarix.mapssdk;

/**
 *      Interface definition for receiving a requested result.
 *
 */
public interface OnResultListener<T> {
    /**
     * Will be called when the result requested is ready.
     *
     * @param result 	the result
     */
    void onResult( T result );
}

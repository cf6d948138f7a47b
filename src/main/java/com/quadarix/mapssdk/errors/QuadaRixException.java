package com.quadarix.mapssdk.errors;

/**
 * Thrown when the SDK is used out of order (before initialize, in the wrong state or thread).
 */
public class QuadaRixException extends RuntimeException {

    public QuadaRixException(String message) {
        super(message);
    }
}

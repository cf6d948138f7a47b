package com.quadarix.mapssdk.errors;

/**
 * Thrown when no API key is set, or (in developer mode) when the key does not match the bundled one.
 */
public class APIKeyInvalidException extends QuadaRixException {

    public APIKeyInvalidException(String message) {
        super(message);
    }
}

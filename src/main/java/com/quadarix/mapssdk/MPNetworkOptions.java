package com.quadarix.mapssdk;

/**
 * Network timeouts in milliseconds; 0 keeps the HTTP client default.
 */
public class MPNetworkOptions {
    public int connectTimeout;
    public int readTimeout;
}

package com.quadarix.mapssdk;

public interface PingResultListener {
    /**
     * Receives the latency of a ping request: milliseconds from sending it to receiving the
     * response.
     */
    void onPingResult( int latency );
}

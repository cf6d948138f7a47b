package com.quadarix.mapssdk;

public interface PingResultListener {
    /**
     * Receives the response code of a ping request.
     */
    void onPingResult( int responseCode );
}

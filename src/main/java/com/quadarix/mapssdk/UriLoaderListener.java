package com.quadarix.mapssdk;

public interface UriLoaderListener {
    /**
     * Receives the finished request together with its body text, HTTP status code and error
     * message.
     */
    void onResult(HttpRequest httpRequest, String response, int responseCode, String errorMessage);
}

package com.quadarix.mapssdk;

public interface UriLoaderListener {
    /**
     * Receives the finished request together with its body text, HTTP status code and the
     * Last-Modified header (null unless a 200 or 201 response carried one).
     */
    void onResult(HttpRequest httpRequest, String response, int responseCode, String lastModified);
}

/*
 * Callback that receives a finished request with its body as a stream.
 */
package com.quadarix.mapssdk;

import java.io.InputStream;

public interface UrlClientStreamListener {
    void onResult(HttpRequest httpRequest, InputStream response, int responseCode, String lastModified);
}

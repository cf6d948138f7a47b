package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * Base of the content loaders. load fetches resourceName (a URL) when online, parses the body
 * (parseString), merges it into the cache and hands the cached value to the listener. Offline, or
 * when the request fails, it reads the copy the data-set download left under
 * files/&lt;api key&gt;/ (parseStream) and reports offlineErrorCode when there is none. Values are
 * cached under the API key and, with useLocaleKey, the language (QuadaRix.buildCurrentDataKey).
 *
 * @param <T> the loaded type
 */
public abstract class AbstractDataLoader<T> {

    public static final String TAG = "AbstractDataLoader";

    /** The URL of the resource. */
    public String resourceName;
    /** Names the data in logs. */
    public String dataKey;
    /** Cache per language as well as per API key. */
    public boolean useLocaleKey;
    public int httpErrorCode;
    public int offlineErrorCode;
    public HashMap<String, T> cache = new HashMap<>();
    public OnMPDataReadyListener<T> listener;

    private volatile boolean cancelled;

    public abstract void loadData(OnMPDataReadyListener<T> listener);

    public abstract Object parseString(String content) throws IOException;

    public abstract Object parseStream(InputStream stream) throws IOException;

    public void load(OnMPDataReadyListener<T> listener) {
        loadData(listener);
    }

    public void load(String url, OnMPDataReadyListener<T> listener) {
        this.listener = listener;
        cancelled = false;
        if (QuadaRix.isOnline() && QuadaRix.isAllowedToDownloadData()) {
            fetchFromNetwork(url, true, false);
        } else {
            deliverFallback(isOfflineAvailable(), getCached() != null);
        }
    }

    public void fetchFromNetwork(String url, final boolean fallbackToOffline, final boolean isRetry) {
        HttpRequest request = new HttpRequest.Builder(url).build();
        UrlClient.load(request, (UriLoaderListener) (httpRequest, response, responseCode, lastModified) ->
                onResponse(response, responseCode, fallbackToOffline));
    }

    private void onResponse(String response, int responseCode, boolean fallbackToOffline) {
        if (isCancelled()) {
            return;
        }
        if ((responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) && response != null) {
            Object data = null;
            try {
                data = parseString(response);
            } catch (IOException | RuntimeException e) {
                dbglog.LogW(TAG, dataKey + ": " + e.getMessage());
            }
            if (data != null) {
                merge(data);
                deliver(getCached(), null);
                return;
            }
        }
        if (fallbackToOffline) {
            deliverFallback(isOfflineAvailable(), getCached() != null);
        } else {
            deliver(getCached(), new MIError(httpErrorCode, responseCode));
        }
    }

    /**
     * Answers from the offline copy, else from memory, else with offlineErrorCode.
     */
    public void deliverFallback(boolean offlineAvailable, boolean hasCached) {
        Object data = offlineAvailable ? loadOffline() : null;
        if (data != null) {
            merge(data);
            deliver(getCached(), null);
        } else if (hasCached) {
            deliver(getCached(), null);
        } else {
            deliver(null, new MIError(offlineErrorCode));
        }
    }

    private void deliver(T data, MIError error) {
        OnMPDataReadyListener<T> l = listener;
        if (l != null && !isCancelled()) {
            l.onMPDataReady(data, error);
        }
    }

    /**
     * Takes a parsed value into the cache; loaders that keep object identity override it.
     */
    public void merge(Object data) {
        storeInCache(data);
    }

    @SuppressWarnings("unchecked")
    public void storeInCache(Object data) {
        cache.put(currentKey(), (T) data);
    }

    public T getCached() {
        return cache.get(currentKey());
    }

    private String currentKey() {
        return useLocaleKey ? QuadaRix.buildCurrentDataKey() : QuadaRix.getCurrentDataSetKey();
    }

    public void clearCache() {
        cache.clear();
    }

    public void cancel() {
        cancelled = true;
        listener = null;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** files/&lt;api key&gt;/&lt;resource as file name&gt;, where the data-set download puts it. */
    public String getFilePath() {
        return QuadaRix.getCurrentApiKey() + File.separator + CacheFolder.toFileName(resourceName);
    }

    public boolean isOfflineAvailable() {
        return FileManager.fileExists(getFilePath(), null);
    }

    public InputStream openStream(String path) {
        return FileManager.openFileStream(path, null);
    }

    public Object readStream(InputStream in) throws IOException {
        return parseStream(in);
    }

    public Object loadOffline() {
        InputStream in = openStream(getFilePath());
        if (in == null) {
            return null;
        }
        try {
            return readStream(in);
        } catch (IOException | RuntimeException e) {
            dbglog.LogW(TAG, dataKey + ": " + e.getMessage());
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Reads location data as a JSON array from a cached file, a string or a stream, and merges each
 * parsed batch into one LocationCollection held in the inherited cache map under resourceName.
 * Geometry members are resolved through GeometryDeserializer. setCacheKey swaps resourceName,
 * which changes the entry that getCachedData and storeInCache use.
 */
package com.quadarix.mapssdk;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public final class LocationsJsonCache extends AbstractDataLoader {

    private Gson gson;
    public long cachedFileLength;

    /**
     * Sets the inherited loader fields. resourceName starts as the locations URL built with null
     * arguments and stays the cache key until setCacheKey replaces it.
     */
    public LocationsJsonCache() {
        super();
        useLocaleKey = true;
        dataKey = "_locations_";
        httpErrorCode = 1013;
        offlineErrorCode = 1015;
        resourceName = SyncUrls.locationsUrl(null, null);

        // Build the Gson instance with a custom deserializer for Geometry
        gson = new GsonBuilder().registerTypeAdapter(Geometry.class, new GeometryDeserializer()).create();
    }

    @Override
    public final void storeInCache(Object data) {
        cache.put(resourceName, (LocationCollection) data);
    }

    /**
     * Returns null when the file can't be opened, when it parses to nothing, or when reading
     * throws one of the caught exceptions.
     */
    private LocationCollection loadFromCache() {

        String filePath = getFilePath();
        InputStream in = openStream(filePath);
        LocationCollection data = null;

        if (in == null) {
            return null;
        }

        try {
            data = (LocationCollection) readStream(in);
            in.close();
            // A stream that parses to null is treated as corrupt, so the file is removed and the
            // next load starts without it.
            if (data == null) {
                //The cache file is corrupt so delete it
                FileManager.getInstance();
                FileManager.deleteFile(filePath, null);
            }
        } catch (IOException | JsonIOException | JsonSyntaxException exception) {
            // cachedFileLength records the file size at the last syntax failure, so the fallback
            // fires only when the size differs. A 4096-byte file that fails twice notifies once,
            // unless its length changes in between.
            if (exception instanceof JsonSyntaxException) {
                // Notify the app only when the cache file has changed since the last failed read
                FileManager.getInstance();
                if(cachedFileLength != FileManager.getFile(filePath, null).length()) {
                    final Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public final void run() {
                            // Runs once about 100 ms later, then cancels the timer so its thread
                            // ends.
                            deliverFallback(isOfflineAvailable(), getCachedData() != null);
                            timer.cancel();
                        }
                    };
                    timer.schedule(timerTask, 100);
                }
                FileManager.getInstance();
                cachedFileLength = FileManager.getFile(filePath, null).length();
            }
        } finally {
            // Closing again here covers the paths where an exception skipped the close above.
            FileManager.closeQuietly(in);
        }

        return data;
    }

    @Override
    public final Object loadOffline() {
        return loadFromCache();
    }

    @Override
    public final void loadData(OnMPDataReadyListener listener) {
        load(resourceName, listener);
    }

    @Override
    public final Object parseString(String s) throws IOException, JsonIOException, JsonSyntaxException {

        // A null result leaves the cache untouched and returns whatever is already cached, which
        // may itself be null.
        List<Location> data = gson.fromJson(s,
                new LocationListTypeToken(this).getType());
        LocationCollection cachedData = getCachedData();
        if (data != null) {

            if (cachedData == null) {
                cachedData = new LocationCollection(data);
            } else {
                cachedData.updateLocations(data);
            }
        }

        return cachedData;
    }

    @Override
    public final Object parseStream(InputStream in) throws IOException, JsonIOException, JsonSyntaxException {

        List<Location> data = gson.fromJson(new InputStreamReader(in), new LocationListTypeToken(this).getType());
        LocationCollection cachedData = getCachedData();
        if (data != null) {
            if (cachedData == null) {
                cachedData = new LocationCollection(data);
            } else {
                cachedData.updateLocations(data);
            }
        }
        return cachedData;
    }

    /**
     * An unchanged key does nothing. A new key redirects cache reads and writes and requests that
     * data set for the current solution.
     */
    public final void setCacheKey(String key) {
        if (!resourceName.equals(key)) {
            resourceName = key;
            MPDataSetCacheManager.getInstance().downloadDataSetResource(
                    QuadaRix.getSolution().getId(),
                    key);
        }
    }

    @Override
    public final Object getCached() {
        return getCachedData();
    }

    public final LocationCollection getCachedData() {
        return (LocationCollection) cache.get(resourceName);
    }
}

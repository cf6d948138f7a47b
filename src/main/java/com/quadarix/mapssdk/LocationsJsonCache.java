package com.quadarix.mapssdk;

import androidx.transition.ViewGroupUtilsApi14;

import e.d.c.a0;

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

/**
 * Loads the locations list and keeps the parsed LocationCollection in cache under resourceName.
 * Both parse methods merge new locations into any collection already cached under that key.
 */
public final class LocationsJsonCache extends AbstractDataLoader {

    private e.d.c.j_2 gson;
    public long cachedFileLength;

    public LocationsJsonCache() {
        super();
        useLocaleKey = true;
        dataKey = "_locations_";
        httpErrorCode = 1013;
        offlineErrorCode = 1015;
        // resourceName serves as both the download resource and the cache key, so setCacheKey
        // changes both at once.
        resourceName = SyncUrls.locationsUrl(null, null);

        // Build the Gson instance with a custom deserializer for Geometry
        e.d.c.c0.o excluder = e.d.c.c0.o.a;
        e.d.c.x longSerializationPolicy = e.d.c.x.DEFAULT;
        e.d.c.c_2 fieldNamingPolicy = e.d.c.c_2.IDENTITY;
        Map instanceCreators = new HashMap<>();
        List<a0> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        GeometryDeserializer geometryDeserializer = new GeometryDeserializer();
        ViewGroupUtilsApi14.w(true);
        if ((Object) geometryDeserializer instanceof e.d.c.k_2) {
            instanceCreators.put(Geometry.class, (e.d.c.k_2) (Object) geometryDeserializer);
        }
        e.d.c.d0.a geometryType = e.d.c.d0.a.get((Type) Geometry.class);
        boolean exactType = geometryType.getType() == geometryType.getRawType();
        factories.add(new e.d.c.c0.z.m.c_2(geometryDeserializer, geometryType, exactType, null));
        if ((Object) geometryDeserializer instanceof e.d.c.z) {
            e.d.c.d0.a adapterType = e.d.c.d0.a.get((Type) Geometry.class);
            factories.add(new e.d.c.c0.z.p(adapterType, (e.d.c.z) (Object) geometryDeserializer));
        }
        // The factories are copied in reverse order, followed by the hierarchy factories in
        // reverse order. The three spare slots only presize the list.
        ArrayList allFactories = new ArrayList<>(factories.size() + hierarchyFactories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        gson = new e.d.c.j_2(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, false, false,
                longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
    }

    @Override
    public final void storeInCache(Object data) {
        // The entry is keyed by the current resourceName, so data stored before a setCacheKey call
        // stays under the old key.
        cache.put(resourceName, (LocationCollection) data);
    }

    /**
     * Returns null when no file exists, when the read yields nothing (the file is then deleted) or
     * when reading or parsing throws.
     */
    private LocationCollection loadFromCache() {

        String cacheKey = getFilePath();
        InputStream in = openStream(cacheKey);
        LocationCollection data = null;

        if (in == null) {
            return null;
        }

        try {
            data = (LocationCollection) readStream(in);
            in.close();
            if (data == null) {
                //The cache file is corrupt so delete it
                FileManager.getInstance();
                FileManager.deleteFile(cacheKey, null);
            }
        } catch (IOException | e.d.c.p | e.d.c.w exception) {
            if (exception instanceof e.d.c.w) {
                // Notify the app only when the cache file has changed since the last failed read
                FileManager.getInstance();
                // cachedFileLength starts at 0, so the first failure on a non-empty file does
                // notify.
                if(cachedFileLength != FileManager.getFile(cacheKey, null).length()) {
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public final void run() {
                            deliverFallback(isOfflineAvailable(), getCachedData() != null);
                        }
                    };
                    Timer timer = new Timer();
                    // The callback runs about 100 ms later on the Timer's own thread, after this
                    // method has already returned null.
                    timer.schedule(timerTask, 100);
                }
                FileManager.getInstance();
                // The length is recorded on every parse failure, so later failures on an unchanged
                // file stay silent.
                cachedFileLength = FileManager.getFile(cacheKey, null).length();
            }
        }

        return data;
    }

    @Override
    public final Object loadOffline() {
        return loadFromCache();
    }

    @Override
    public final void loadData(OnMPDataReadyListener listener) {
        loadDataForKey(resourceName, listener);
    }

    @Override
    public final Object parseString(String s) throws IOException, e.d.c.p, e.d.c.w {

        // A null list leaves the cache as it is and returns it, which may be null. The result is
        // not stored here; storeInCache does that.
        List<Location> data = gson.e(s,
                new LocationListTypeToken2(this).getType());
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
    public final Object parseStream(InputStream in) throws IOException, e.d.c.p, e.d.c.w {

        List<Location> data = gson.d(new InputStreamReader(in), new LocationListTypeToken(this).getType());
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

    public final void setCacheKey(String key) {
        // Setting the same key is a no-op. A new key starts a download, and getCachedData returns
        // null until something is stored under that key.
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

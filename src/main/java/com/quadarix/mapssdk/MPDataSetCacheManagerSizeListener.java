package com.quadarix.mapssdk;

/**
 * Receives the download sizes of data-set caches.
 */
public interface MPDataSetCacheManagerSizeListener {
    void onGettingSyncSizesWillStart();

    void onDataSetCacheSizeReady(MPDataSetCache dataSetCache);

    void onDataSetCacheItemSizeReady(MPDataSetCacheItem dataSetCacheItem);

    void onGettingSyncSizesDone();
}

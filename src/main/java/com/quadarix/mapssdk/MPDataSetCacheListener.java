package com.quadarix.mapssdk;

/**
 * Receives the status of a data-set cache.
 */
public interface MPDataSetCacheListener {
    void onDataSetStatusChanged(MPDataSetCache dataSetCache, int status);
}

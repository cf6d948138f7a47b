package com.quadarix.mapssdk;

/**
 * Receives the synchronisation status of a data-set cache.
 */
public interface MPDataSetCacheSyncListener {
    void onDataSetSyncStatusChanged(MPDataSetCache dataSetCache, int status);
}

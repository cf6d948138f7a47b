package com.quadarix.mapssdk;

/**
 * Registered with MPDataSetCacheManager for its synchronisation.
 */
public interface MPDataSetCacheManagerSyncListener {
}

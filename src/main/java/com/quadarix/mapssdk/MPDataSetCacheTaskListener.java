package com.quadarix.mapssdk;

/**
 * Receives the status of a data-set cache task.
 */
public interface MPDataSetCacheTaskListener {
    void onTaskStatusChanged(MPDataSetCacheTaskStatus status);
}

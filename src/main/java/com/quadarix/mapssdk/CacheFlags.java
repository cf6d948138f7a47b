package com.quadarix.mapssdk;

/**
 * Defaults: clustering off, hide on overlap on, neither set through the API.
 */
public class CacheFlags {

    public static final String TAG = "an";

    public boolean clusteringEnabled = false;
    public boolean hideOnOverlap = true;
    public boolean hideOnOverlapSetByApp = false;
    public boolean clusteringSetByApp = false;
}

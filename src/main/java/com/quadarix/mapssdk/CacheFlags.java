package com.quadarix.mapssdk;

/**
 * Defaults: cache off, retry allowed, errors not ignored, debug output off.
 */
public class CacheFlags {

    public static final String TAG = "an";

    public boolean useCache = false;
    public boolean allowRetry = true;
    public boolean ignoreErrors = false;
    public boolean debugOutput = false;
}

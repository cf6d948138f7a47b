/*
 * Defines a source of T data: read, saved, fetched asynchronously, cached offline, cleared,
 * terminated.
 */
package com.quadarix.mapssdk;

public interface MPDataProvider <T> {

    T get();

    boolean isOfflineDataAvailable ();

    void save(T data);

    void getMIDataAsync(final OnMPDataReadyListener<T> listener);

    void clearCache();

    void terminate();
}

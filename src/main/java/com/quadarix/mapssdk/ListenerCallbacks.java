package com.quadarix.mapssdk;

import com.google.android.gms.maps.GoogleMap;
import com.quadarix.mapssdk.errors.MIError;

/**
 * Interface for propagating events out from the library
 */
public interface ListenerCallbacks {
    /**
     * Set up GoogleMap listeners
     */
    void setupGoogleMapEventListeners();
    /**
     * Register onCameraIdle GoogleMap callback
     */
    void addOnCameraIdleListener(GoogleMap.OnCameraIdleListener cb);

    /**
     * Remove onCameraIdle GoogleMap callback
     */
    void removeOnCameraIdleListener(GoogleMap.OnCameraIdleListener cb);

    /**
     * Invoke the loading data ready callback.
     */
    void invokeLoadingDataReadyCallback(MIError errorCode);
    /**
     * Get QuadaRix.OnLocationSelectedListener callback
     */
    OnLocationSelectedListener getOnLocationSelectedListener();
    /**
     * Get QuadaRix.OnFloorSelectedListener callback
     */
    OnFloorSelectedListener getOnFloorSelectedListener();
    /**
     * Register the OnWillUpdateLocationOnMap listener
     */
    void setOnWillUpdateLocationsOnMap(OnWillUpdateLocationsOnMap onLocationsOnMap);

}

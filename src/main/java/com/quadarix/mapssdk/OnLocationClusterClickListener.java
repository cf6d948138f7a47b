package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.Marker;

import java.util.List;

/**
 *      Interface definition for setting a callback to listen for clicks on location clusters.
 *
 */
public interface OnLocationClusterClickListener {
    /**
     * This method will be called when a location cluster is clicked.
     *
     * @param cluster               the {@link Marker} for the cluster the user clicked
     * @param clusteredLocations    the {@link MPLocation}'s that are displayed in the cluster that was clicked
     * @return                      true if the listener has consumed the event; false otherwise.
     */
    boolean onLocationClusterClick( Marker cluster, List<MPLocation> clusteredLocations );
}

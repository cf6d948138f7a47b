package com.quadarix.mapssdk;

/**
 * Called when a location is selected on the map.
 */
public interface OnLocationSelectedListener {
    boolean onLocationSelected(MPLocation location);
}

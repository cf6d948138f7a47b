package com.quadarix.mapssdk;

/**
 * Called with the index of the route leg picked on the map.
 */
public interface OnLegSelectedListener {
    void onLegSelected(int legIndex);
}

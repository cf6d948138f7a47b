package com.quadarix.mapssdk;

import java.util.List;

/**
 * Called with the locations about to be updated on the map.
 */
public interface OnWillUpdateLocationsOnMap {
    void willUpdateLocationsOnMap(List<? extends MPLocation> locations);
}

/*
 * Read-only access to map state for other components: creation time, search results, settings,
 * floor selector, context and display rules.
 */
package com.quadarix.mapssdk;

import android.content.Context;

import java.util.List;

public interface StateCallbacks {
    long getCreationTime();
    List<MPLocation> getSearchResults();
    MapState getMapState();
    MapControlSettings getMapAttributes();
    boolean isFloorSelectorEnabled();
    FloorSelectorInterface getFloorSelector();
    Context getContext();
    DisplayRuleController getDisplayRuleManager();
}

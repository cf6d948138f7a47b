/*
 * Bundles a request id and a callback with its own copy of the locations list.
 */
package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public final class MapLocationsUpdate
{
    public List<MPLocation> locations;
    public int requestId;
    public OnUpdateMapLocationsReady callback;

    public MapLocationsUpdate(List<MPLocation> locations, int requestId, OnUpdateMapLocationsReady callback)
    {
        if (locations == null)
        {
            this.locations = null;
        }
        else
        {
            // The copy keeps later changes to the caller's list out; the elements are shared, and
            // null stays null.
            this.locations = new ArrayList<>(locations);
        }

        this.requestId = requestId;
        this.callback = callback;
    }
}

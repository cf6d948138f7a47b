package com.quadarix.livesdk;

import com.quadarix.mapssdk.MPLocation;
import com.quadarix.mapssdk.MPQuadaRixLocationSource;
import com.quadarix.mapssdk.QuadaRix;
import com.quadarix.mapssdk.dbglog;

import java.util.ArrayList;
import java.util.List;

/**
 * A location source that applies live updates to the QuadaRix locations.
 *
 */
public class MPQuadaRixLiveLocationSource extends MPQuadaRixLocationSource {

    private static final String logTag = MPQuadaRixLiveLocationSource.class.getSimpleName();

    /**
     * This method applies the live update objects the existing location objects, by updating their values
     * Calling this method will finally call updateLocations with the updated locations
     *
     * @param updates The live update objects to apply
     */
    public final void applyLiveUpdates(List<LiveUpdate> updates) {

        // Updates that arrive before QuadaRix is ready are dropped, not queued.
        if (!QuadaRix.isReady()) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogW(logTag, "Message received before QuadaRix is ready - skipping it");
            }
            return;
        }

        List<MPLocation> newLocations = new ArrayList<>(updates.size());

        for (LiveUpdate update : updates) {
            //Get a previously cached instance of the location
            MPLocation location = QuadaRix.getLocationById(update.getId());
            if (location != null) {
                location.setLiveUpdate(update);
                newLocations.add(location);
            }
        }

        //Call super to update the changed locations
        super.updateLocations(newLocations);
    }
}

/*
 * Forwards locations that are waiting to be redrawn to a single OnWillUpdateLocationsOnMap
 * listener. notifyLocationsUpdated picks from the given list only the locations whose id is
 * pending, removes them from pendingLocations, and posts dispatchUpdate to the main thread. If the
 * listener is null by the time that runs, the locations are put back into pendingLocations.
 * Nothing happens while the listener is null or nothing is pending.
 */
package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LocationUpdateNotifier
{
    public HashMap<String, MPLocation> pendingLocations = new HashMap<>();
    private static LocationUpdateNotifier instance;
    public OnWillUpdateLocationsOnMap listener;

    private LocationUpdateNotifier( ) { }

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static LocationUpdateNotifier getInstance() {
        if ( instance == null ) {
            instance = new LocationUpdateNotifier();
        }
        return instance;
    }

    private void dispatchUpdate( List<MPLocation> locations) {
        // The public field is read into a local once, so the null check and the call see the same
        // listener even if the field changes after posting.
        OnWillUpdateLocationsOnMap currentListener = listener;
        if ( currentListener == null ) {
            for ( MPLocation loc : locations ) {
                pendingLocations.put( loc.id, loc );
            }
            return;
        }
        currentListener.willUpdateLocationsOnMap( locations );
    }

    public final void notifyLocationsUpdated( List<MPLocation> locations )
    {
        if ( listener == null ) return;
        if ( pendingLocations.size() == 0 ) return;
        List<MPLocation> updatedLocations = new ArrayList<>( pendingLocations.size() );

        // Example: with ids a and b pending and a list holding b and c, updatedLocations is [b]
        // and only a stays pending.
        for ( MPLocation loc : locations ) {
           if ( pendingLocations.containsKey( loc.id ) ) {
               updatedLocations.add( loc );
               pendingLocations.remove( loc.id );
           }
        }
        if ( updatedLocations.size() > 0 ) {
            // The matched entries are already removed from pendingLocations at this point, which
            // is why dispatchUpdate re-adds them when no listener is present.
            SdkThreads.postMain( () -> dispatchUpdate( updatedLocations ) );
        }
    }
}

// Stand-in for MILocationsObserver of the native library "micommon" (not served): told by a source which
// locations it added or changed, and the ids of those it deleted.
package com.mapspeople.micommon;

import java.util.ArrayList;

public abstract class MILocationsObserver {
    public abstract void onLocationsUpdated(ArrayList<MILocation> locations, MILocationSource source);

    public abstract void onLocationsDeleted(ArrayList<Integer> locationIds, MILocationSource source);
}

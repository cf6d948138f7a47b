// Stand-in for MILocationSource of the native library "micommon" (not served): what MILocationService pulls
// locations from (getLocations on registration) and follows (through the observer it adds).
package com.mapspeople.micommon;

import java.util.ArrayList;

public abstract class MILocationSource {
    public abstract int sourceId();

    public abstract MILocationSourceStatus status();

    public abstract void addLocationsObserver(MILocationsObserver observer);

    public abstract void removeLocationsObserver(MILocationsObserver observer);

    public abstract ArrayList<MILocation> getLocations();
}

/*
 * Groups MPLocation objects under one entry that is itself an MPLocation, paired with an
 * MILocationCluster. addLocation and removeLocation change the held list in place. After the
 * no-argument constructor, locations is null until setLocations supplies a list.
 */
package com.quadarix.mapssdk;

import com.mapspeople.micommon.MILocationCluster;

import java.util.List;

public class MPLocationCluster extends MPLocation {

    public MILocationCluster miLocationCluster;
    public List<MPLocation>  locations;

    public MPLocationCluster() {

    }

    /**
     * numericId is assigned after super(builder), so the given id is the one kept. The list is
     * stored as given, not copied.
     */
    public MPLocationCluster(MPLocation.Builder builder, int id, MILocationCluster miCluster, List<MPLocation> list) {
        super(builder);
        numericId = id;
        miLocationCluster = miCluster;
        locations = list;
    }

    public void addLocation(MPLocation location) {
        locations.add(location);
    }

    public List<MPLocation> getLocations() {
        return locations;
    }

    public MILocationCluster getMiLocationCluster() {
        return miLocationCluster;
    }

    public void removeLocation(MPLocation location) {
        locations.remove(location);
    }

    public void setLocations(List<MPLocation> locations) {
        this.locations = locations;
    }

    public void setMiLocationCluster(MILocationCluster miLocationCluster) {
        this.miLocationCluster = miLocationCluster;
    }
}

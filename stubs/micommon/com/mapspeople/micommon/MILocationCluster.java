// Stand-in for MILocationCluster of the native library "micommon" (not served): one cluster found by
// MILocationClusteringEngine: the indexes of its markers, their mean coordinate and the cluster's screen
// rectangle.
package com.mapspeople.micommon;

import java.util.ArrayList;

public final class MILocationCluster {
    final ArrayList<Integer> clusteredObjects;
    final MICoordinate coordinate;
    final MIRect clusterRect;

    MILocationCluster(ArrayList<Integer> clusteredObjects, MICoordinate coordinate, MIRect clusterRect) {
        this.clusteredObjects = clusteredObjects;
        this.coordinate = coordinate;
        this.clusterRect = clusterRect;
    }

    public ArrayList<Integer> getClusteredObjects() { return clusteredObjects; }

    public MICoordinate getCoordinate() { return coordinate; }

    public MIRect getClusterRect() { return clusterRect; }
}

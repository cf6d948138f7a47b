// Stand-in for MILocationClusteringEngineDelegate of the native library "micommon" (not served): the
// caller's side of clustering: whether to stop, and how big a cluster of n markers of a group is on screen.
package com.mapspeople.micommon;

public abstract class MILocationClusteringEngineDelegate {
    public abstract boolean clusteringIsCancelled();

    public abstract MISize sizeForClusterCount(int clusterSize, String clusterID);
}

package com.quadarix.mapssdk;

import java.util.List;

/**
 * Groups overlapping locations on screen into clusters.
 */
public interface MPLocationClusteringEngine {
    List<MPLocationCluster> computeClusters(List<MPLocation> locations, MPLocation target, MPLocationClusterImageAdapter imageAdapter);

    void setCancelClustering(boolean cancel);
}

package com.quadarix.mapssdk;

import java.util.List;

/**
 * @hide
 */
// Struct for handling clusters that overlap significantly
public final class ClusterMergeCandidate
{
    /**
     * sharedLocationIds holds the numericIds present in both target and candidate.
     */
    public MPLocationCluster target;
    public MPLocationCluster candidate;
    public List<Integer> sharedLocationIds;
}

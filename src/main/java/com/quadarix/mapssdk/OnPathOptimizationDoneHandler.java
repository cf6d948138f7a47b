/*
 * Callback receiving the edge list produced by path optimization.
 */
package com.quadarix.mapssdk;

import java.util.List;

public interface OnPathOptimizationDoneHandler {
    void onPathOptimizationDone( List<EdgeData> optimizedEdgeList );
}

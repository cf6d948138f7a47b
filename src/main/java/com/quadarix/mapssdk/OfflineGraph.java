/*
 * Contract for routing over a locally held graph collection. setGraph supplies the data. The other
 * methods answer shortest-path, nearest-node, closest-edge, edge-projection and entry-point
 * queries, most of them scoped by a graph id. Paths come back as NodeData lists, which
 * convertPathNodesToEdges turns into EdgeData lists.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public interface OfflineGraph {
    boolean isPathOptimizationAllowedForGraphId( String graphId );
    List<NodeData> findShortestPathNodesFromNodes( int fromNodeId, int toNodeId, String graphId, List<String> includeLabels, List<String> excludeTypeValues );
    List<NodeData> findShortestPathNodesFromPoints( Point fromPoint, Point toPoint, String graphId, List<String> closestNodeLabels, List<String> closestNodeExcludes );
    EdgeData getClosestEdgeToPoint( Point mPoint, String graphId, List<String> includeEdgeTypes );
    List<EdgeData> getEdgesWithBoundingBoxOverlapping( LatLngBounds bounds, int zIndex, String graphId );
    int findNearestNodeFromPoint(Point mPoint, String graphId );
    List<NodeData> findNearestNodesFromPoint( Point point, String graphId, int maxNumber, List<String> includeLabels );
    List<NodeData> getEntryPoints( String graphId );
    List<EdgeData> convertPathNodesToEdges( List<NodeData> nodeList );
    LatLng findPointEdgeProjection(Point point, EdgeData edge);
    EdgeData getClosestGraphEdgeInRoom( MPLocation worldNode, String graphId, Point coordinate, int zIndex, List<String> excludes );
    void setGraph( GraphCollection graph );
}

/*
 * Answers offline routing questions against graphs loaded from a GraphCollection: the nearest
 * nodes and edges to a point on a floor, the edges inside a room's polygon, and shortest paths.
 * setGraph must run first, because the lookups read graphCollection or the static node and edge
 * tables filled by PathFinder.load. Shortest paths come from a PathFinder built for a start node.
 * Its nodeStates array holds, for each node id, the neighbouring node and the edge, and paths are
 * read back by following those entries. Floors are matched by comparing each node's z index with
 * the requested one.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mapspeople.micommon.MIObjectBoundingboxHittester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final public class OfflineGraphRouter implements OfflineGraph{

    /**
     * The last PathFinder built by findShortestPathNodesFromNodes. convertPathNodesToEdges reads
     * its nodeStates, so it can only convert paths from that same search.
     */
    public PathFinder graph;
    public GraphCollection graphCollection;
    /**
     * Shared by the nearest-node searches. Each search resets the reference latitude to its query
     * point, so sqrDistance values are compared only within one call.
     */
    public FastSphericalUtils sphericalUtils = new FastSphericalUtils();
    public int cachedStartNode;
    public String cachedGraphId;

    @Override
    public final List<EdgeData> convertPathNodesToEdges(List<NodeData> pathNodes) {
        List<EdgeData> edgePath = null;
        if (graph != null && !pathNodes.isEmpty()) {
            PathNode[] prevNodes = graph.nodeStates;
            edgePath = new ArrayList<>(pathNodes.size() - 1);
            // Each node's entry holds the edge it was reached by
            for (int i = pathNodes.size() - 1; i != 0; i--) {
                edgePath.add(0, prevNodes[pathNodes.get(i).nodeId].viaEdge);
            }
        }
        return edgePath;
    }

    @Override
    public final int findNearestNodeFromPoint(Point point, String graphId) {
        int nearestNodeId = -1;
        int zIndex = point.getZIndex();
        RouteGraph routeGraph = graphCollection.getGraph(graphId);

        if (routeGraph == null) return nearestNodeId;

        LatLng latLngPoint = point.getLatLng();

        double distance;
        double pointLat = latLngPoint.latitude;
        double pointLng = latLngPoint.longitude;
        double nodeLat;
        double nodeLng;
        double shortestDistance = Double.MAX_VALUE;

        sphericalUtils.updateReferenceLatitude(pointLat);

        for (int i = 0; i < routeGraph.nodeData.length; i++) {

            if (routeGraph.nodeData[i][2] == zIndex) {
                // Coordinates are stored as integers scaled by 10^7, so 556761230 becomes
                // 55.6761230 degrees.
                nodeLat = 0.0000001 * routeGraph.nodeData[i][0];
                nodeLng = 0.0000001 * routeGraph.nodeData[i][1];
                // Squared distance is enough because only the ordering matters. The strict
                // comparison below keeps the first node of any tie.
                distance = sphericalUtils.sqrDistance(pointLat, pointLng, nodeLat, nodeLng);

                if (distance < shortestDistance) {
                    shortestDistance = distance;
                    nearestNodeId = i;
                }
            }
        }

        return nearestNodeId;
    }

    @Override
    public final List<NodeData> findNearestNodesFromPoint(Point point, String graphId, int maxCount, List<String> restrictedTo) {
        List<NodeData> nearestNodes = null;
        int zIndex = point.getZIndex();
        RouteGraph routeGraph = graphCollection.getGraph(graphId);
        if (routeGraph !=null)
        {
            nearestNodes = new ArrayList<>();
            ArrayList<Double> distances = new ArrayList<>();
            LatLng latLngPoint = point.getLatLng();
            double pointLat = latLngPoint.latitude;
            double pointLng = latLngPoint.longitude;
            sphericalUtils.updateReferenceLatitude(pointLat);
            // Nodes come from PathFinder's static table, not from routeGraph, and the method
            // returns null if that table has no entry for the graph.
            NodeData[] nodeDataArr = PathFinder.getNodesByGraph().get(graphId);
            if (nodeDataArr==null)
                return null;
            for (NodeData node : nodeDataArr) {
                // The z index is cast to int before comparison, so a fractional z is truncated.
                if (node != null && (int)node.coordinate.getZIndex() == zIndex) {
                    int pos = 0;
                    // A node goes in while the list is short, or before the first stored distance
                    // it beats; if it beats none, pos ends at the list size and it is appended.
                    // Example with maxCount 2 and stored [4,9]: a distance of 6 stops at pos 1,
                    // gives [4,6,9], and the 9 is trimmed. A distance of 10 is not added.
                    boolean add = distances.size()<maxCount;
                    double distance = sphericalUtils.sqrDistance(pointLat, pointLng, node.coordinate.latitude, node.coordinate.longitude);
                    for (double prevDistance : distances) {

                        if (distance < prevDistance || nearestNodes.isEmpty()) {
                            add = true;
                            break;
                        }
                        pos++;
                    }
                    if (add) {
                        distances.add(pos, distance);
                        nearestNodes.add(pos, node);
                        if (nearestNodes.size()>maxCount) {
                            distances.remove(distances.size()-1);
                            nearestNodes.remove(nearestNodes.size()-1);
                        }
                    }
                }
            }
        }
        return nearestNodes;
    }

    @Override
    public final LatLng findPointEdgeProjection(Point point, EdgeData edge) {
        // Projects the point onto the straight segment between the edge's start and end nodes.
        return GeoSegmentUtils.projectOntoSegment(point.getLatLng(),edge.getStartNode().coordinate.getLatLng(),edge.getEndNode().coordinate.getLatLng());
    }

    @Override
    public final List<NodeData> findShortestPathNodesFromNodes(int fromNodeId, int toNodeId, String graphId, List<String> accessibilityFilters, List<String> accessPrivileges) {

        if (graph == null || cachedStartNode!=fromNodeId || cachedGraphId!=graphId){
            graph = new PathFinder(fromNodeId,graphId,accessibilityFilters,accessPrivileges);
       }

        PathFinder pathFinder = graph;
        List<NodeData> path = new ArrayList<>();
        PathNode[] prevNodes = pathFinder.nodeStates;
        if (prevNodes == null)
            return null;
        NodeData prevNodeData = prevNodes[toNodeId].fromNode;

        path.add(0,prevNodeData);

        PathNode pathNode;
        for (; prevNodeData != null; prevNodeData = pathNode.toNode) {
            int nodeId = prevNodeData.nodeId;
            if (nodeId == pathFinder.startNodeId || nodeId < 0)
                break;
            pathNode = prevNodes[nodeId];

            if (!path.isEmpty() && (path.get(0).nodeId == prevNodeData.nodeId || prevNodeData.nodeId < 0))
                continue;

            path.add(0,prevNodeData);
        }

        // Adding start point back
        if (prevNodeData != null)
            path.add(0,prevNodes[pathFinder.startNodeId].fromNode);
        else
            path = null;

        return path;
    }

    @Override
    public final List<NodeData> findShortestPathNodesFromPoints(Point fromPoint, Point toPoint, String graphId, List<String> accessibilityFilters, List<String> accessPrivileges) {

            // Each point is snapped to the nearest node on its own floor within the same graph; if
            // either has none, no path is attempted.
            int fromNodeId = findNearestNodeFromPoint(fromPoint, graphId);
            int toNodeId = findNearestNodeFromPoint(toPoint, graphId);
            if (fromNodeId == -1 || toNodeId == -1)
                return null;
            return findShortestPathNodesFromNodes(fromNodeId, toNodeId, graphId, accessibilityFilters, accessPrivileges);

    }

    @Override
    public final EdgeData getClosestEdgeToPoint(Point point, String graphId, List<String> restrictedTo) {
        EdgeData closestEdge = null;
        // Only edges attached to the 10 nearest nodes on the point's floor are considered, so a
        // long edge far from those nodes can be missed. Ties keep the first edge found, and the
        // method returns null if there are no candidates.
        List<NodeData> nodeCandidates = findNearestNodesFromPoint(point, graphId, 10, restrictedTo);
        if (nodeCandidates == null)
            return null;
        double shortestDistance = Double.MAX_VALUE;
        for (NodeData node : nodeCandidates) {

            for (EdgeData edge : node.edgesList) {
                LatLng edgeStart = edge.getStartNode().coordinate.getLatLng();
                LatLng edgeEnd = edge.getEndNode().coordinate.getLatLng();
                double distance = PolyUtil.distanceToLine(point.getLatLng(), edgeStart, edgeEnd);
                if (shortestDistance > distance) {
                    shortestDistance = distance;
                    closestEdge = edge;
                }
            }
        }
        return closestEdge;
    }

    @Override
    public final EdgeData getClosestGraphEdgeInRoom(MPLocation location, String graphId, Point point, int zIndex, List<String> accessPrivileges) {

        EdgeData closestEdge = null;
        List<EdgeData> edges = null;
        RouteGraph routeGraph = graphCollection.getGraph(graphId);
        if (routeGraph == null)
            return null;
        Geometry geom = location.getGeometry();

        LatLngBounds geoFenceBounds = null;
        // 4: polygon, 5: multipolygon
        switch (geom.getIType())
        {
            case 4:
                geoFenceBounds = ((PolygonGeometry)geom).getLatLngBounds();
                break;
            case 5:
                geoFenceBounds = ((MultiPolygonGeometry)geom).getLatLngBounds();
                break;
            default:
                return null;
        }
        if(geoFenceBounds == null)
            return null;
        edges = getEdgesWithBoundingBoxOverlapping(geoFenceBounds,zIndex,graphId);

        if (edges == null)
            return  null;
        List<EdgeData> candidates = new ArrayList<>();
        NodeData startNode, endNode;
        for (EdgeData edge : edges) {
            if (routeGraph.isEdgeRestricted(edge.edgeId, accessPrivileges))
                continue;

            startNode = edge.getStartNode();
            endNode  = edge.getEndNode();

            if(startNode==null||endNode==null)
                continue;
            // If start/end points of edge is inside Geometry we consider a candidate for closest edge
            if (geom.isInside(startNode.coordinate.getLatLng())||geom.isInside(endNode.coordinate.getLatLng()))
                candidates.add(edge);
        }

        double shortestDistance = Double.MAX_VALUE;
        LatLng pointToCheck = point.getLatLng();
        point.getLat();
        point.getLng();

        for (EdgeData edge : candidates) {
            LatLng edgeStart = edge.getStartNode().coordinate.getLatLng();
            LatLng edgeEnd = edge.getEndNode().coordinate.getLatLng();
            double distance = PolyUtil.distanceToLine(pointToCheck, edgeStart, edgeEnd);
            if (shortestDistance > distance) {
                shortestDistance = distance;
                closestEdge = edge;
            }
        }
        return closestEdge;
    }

    @Override
    public final List<EdgeData> getEdgesWithBoundingBoxOverlapping(LatLngBounds queryBounds, int zIndex, String graphId){
        MIObjectBoundingboxHittester hittester = MIObjectBoundingboxHittester.CppProxy.create();
        EdgeData edges[] = (hittester!=null)?PathFinder.getEdges(graphId):null;
        if (edges==null)
            hittester=null;
        else
        for (EdgeData edge : edges) {
            NodeData start= edge.getStartNode(), end = edge.getEndNode();
            RouteCoordinate startCoord = start.coordinate, endCoord = end.coordinate;
            double startCoordZIndex = startCoord.getZIndex();
            endCoord.getZIndex();

            double latMax = Math.max(startCoord.latitude, endCoord.latitude);
            double latMin = Math.min(startCoord.latitude, endCoord.latitude);
            double lngMax = Math.max(startCoord.longitude, endCoord.longitude);
            double lngMin = Math.min(startCoord.longitude, endCoord.longitude);

            // The floor is judged by the start node alone, so an edge whose end is on another
            // floor still counts when its start matches.
            if ((int)startCoordZIndex!=zIndex )
                continue;
            hittester.addObjectWithBoundingBox( latMax,lngMax,latMin,lngMin, edge.edgeId );

        }

        if (hittester==null)
            return null;

        LatLng corner1 = queryBounds.southwest;
        LatLng corner2 = queryBounds.northeast;

        double latMax = Math.max(corner2.latitude, corner1.latitude);
        double latMin = Math.min(corner2.latitude, corner1.latitude);
        double lngMax = Math.max(corner2.longitude, corner1.longitude);
        double lngMin = Math.min(corner2.longitude, corner1.longitude);

        ArrayList<Integer> edgeIds = hittester.objectsOverlappingRect(latMax,lngMax, latMin,lngMin);
        if (edgeIds.isEmpty())
            return null;
        edges = PathFinder.getEdges(graphId);
        if (edges==null)
            return null;

        List<EdgeData> intersectingEdges = new ArrayList<>();
        for (EdgeData edge : edges) {
            // contains is a linear search, so this step costs the number of edges times the number
            // of hits.
            if (edgeIds.contains(edge.edgeId))
                intersectingEdges.add(edge);
        }
        return intersectingEdges;
    }

    @Override
    public final List<NodeData> getEntryPoints(String graphId) {
        return PathFinder.getNodeList(graphId);
    }

    @Override
    public final boolean isPathOptimizationAllowedForGraphId(String graphId) {
        RouteGraph g = graphCollection.getGraph(graphId);
        // Allowed only when the graph exists and its immutableNodes is set.
        return g!=null && g.immutableNodes!=null;
    }

    @Override
    public final void setGraph(GraphCollection graphCollection) {
        // The collection is stored before PathFinder.load, so the instance lookups and the static
        // node and edge tables both come from the same collection.
        this.graphCollection = graphCollection;
        PathFinder.load(graphCollection);
    }

}

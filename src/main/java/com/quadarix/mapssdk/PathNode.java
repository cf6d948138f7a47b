package com.quadarix.mapssdk;

/**
 * The search state of one node in PathFinder: its distance from the start, the node it was
 * reached from (toNode, index fromIndex) and the edge taken (viaEdge, index toIndex).
 */
public class PathNode {
    public int nodeIndex;
    public NodeData fromNode;
    public double distance = Double.MAX_VALUE;
    public int fromIndex = -1;
    public boolean visited;
    public NodeData toNode;
    public int toIndex = -1;
    public EdgeData viaEdge;
}

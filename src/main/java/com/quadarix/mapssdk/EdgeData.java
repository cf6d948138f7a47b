package com.quadarix.mapssdk;

import java.util.List;

/**
 * An edge of the routing graph between its first and last node.
 */
public class EdgeData {
    public NodeData[] nodes;
    public int edgeId;
    public String context;
    public List<String> restrictions;
    /** Length in meters. */
    public float distance;
    public String highway;
    public int waittime;

    public NodeData getStartNode() {
        return nodes[0];
    }

    public NodeData getEndNode() {
        return nodes[nodes.length - 1];
    }
}

package com.quadarix.mapssdk;

/**
 * The routing graphs of the solution, one per venue graph id.
 */
public class GraphCollection {
    public RouteGraph[] graphs;

    public GraphCollection(RouteGraph[] graphs) {
        this.graphs = graphs;
    }

    /** Null for an unknown id. */
    public RouteGraph getGraph(String graphId) {
        if (graphs != null && graphId != null) {
            for (RouteGraph graph : graphs) {
                if (graphId.equals(graph.graphId)) {
                    return graph;
                }
            }
        }
        return null;
    }
}

/*
 * Holds one route result in final fields, together with the start, end, travel mode and graph id
 * of its request and a timestamp.
 */
package com.quadarix.mapssdk;

/**
 * The last route result with the request it answered.
 */
public class CachedRoute {
    public final RouteResult routeResult;
    public final Point from;
    public final Point to;
    public final long timestamp;
    public final String travelMode;
    public final String graphId;

    public CachedRoute(RouteResult routeResult, Point from, Point to, long timestamp, String travelMode, String graphId) {
        this.routeResult = routeResult;
        this.from = from;
        this.to = to;
        this.timestamp = timestamp;
        this.travelMode = travelMode;
        this.graphId = graphId;
    }
}

/*
 * Internal contract for a routing backend: callers set travel mode, user roles, departure or
 * arrival time and route restrictions, then start route, multi-destination, contains or matrix
 * requests. Every request method returns void, so results can only come back through the three
 * listener setters.
 */
package com.quadarix.mapssdk;

import java.util.List;

public interface RoutingProviderInternal {
    void    query(Point from, Point to, String graphId);
    void    queryMultipleDestinations(Point from, List<Point> to);
    void    contains(List<Point> p);
    void    setTravelMode(String travelMode);
    String  getTravelMode();
    void    setUserRoles(List<UserRole> userRoles);
    void    setDateTime(int timeStamp, boolean isDeparture);
    void    addRouteRestriction(String restriction);
    void    clearRouteRestrictions();
    void    setOnRouteResultListener(OnRouteResultListener listener);
    void    setOnContainsResultListener(OnDirectionContainsResultListener listener);
    void    setOnDirectionMatrixResultListener(OnDirectionMatrixResultListener listener);
    void    getMatrix(String solutionId, List<Point> origins, List<Point> destinations, String graphId);
    void    getMatrixExternal(final List<Point> origins, final List<Point> destinations);
}

package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes between two points of a venue. Online the directions service answers
 * (RemoteRoutingProvider); offline, or when the solution routes offline, the venue's graph from
 * /sync/graph does (OfflineGraphRouter), once QuadaRix has set it.
 */
public class MPRoutingProvider {

    private static final OfflineGraphRouter offlineGraph = new OfflineGraphRouter();
    private static volatile boolean graphSet;

    private final RemoteRoutingProvider remote;
    private final List<String> restrictions = new ArrayList<>();
    private OnRouteResultListener listener;

    public MPRoutingProvider() {
        remote = new RemoteRoutingProvider(QuadaRix.getGoogleAPIKey(), QuadaRix.getLanguage());
        remote.setUserRoles(QuadaRix.getAppliedUserRoles());
    }

    public static boolean isGraphSet() {
        return graphSet;
    }

    public static void setGraph(GraphCollection graphCollection) {
        synchronized (offlineGraph) {
            offlineGraph.setGraph(graphCollection);
        }
        graphSet = true;
    }

    public void setTravelMode(String travelMode) {
        remote.setTravelMode(travelMode);
    }

    public String getTravelMode() {
        return remote.getTravelMode();
    }

    public void addRouteRestriction(String restriction) {
        restrictions.add(restriction);
        remote.addRouteRestriction(restriction);
    }

    public void clearRouteRestrictions() {
        restrictions.clear();
        remote.clearRouteRestrictions();
    }

    public void setOnRouteResultListener(OnRouteResultListener listener) {
        this.listener = listener;
        remote.setOnRouteResultListener(listener);
    }

    /**
     * Routes on the graph of the venue the origin lies in (else the current venue); without a
     * venue the external directions service is asked.
     */
    public void query(Point from, Point to) {
        String graphId = null;
        VenueCollection venues = QuadaRix.getVenues();
        if (venues != null && from != null) {
            Venue venue = null;
            for (Venue v : venues.getVenues()) {
                if (v.getGeometry() != null && v.isInside(from)) {
                    venue = v;
                }
            }
            if (venue == null) {
                venue = venues.getCurrentVenue();
            }
            graphId = venue != null ? venue.getGraphId() : null;
        }
        if (graphSet && graphId != null && from != null && to != null
                && (!QuadaRix.isOnline() || QuadaRix.isOfflineRoutingEnabled())) {
            Route route = queryOffline(from, to, graphId);
            if (listener != null) {
                listener.onRouteResult(route, route == null ? new MIError(3006) : null);
            }
            return;
        }
        remote.query(from, to, graphId);
    }

    /**
     * The shortest path on the graph as one leg, with a step for each stretch of one highway
     * type on one floor. Null when there is no path.
     */
    private Route queryOffline(Point from, Point to, String graphId) {
        List<String> roles = new ArrayList<>();
        List<UserRole> appliedRoles = QuadaRix.getAppliedUserRoles();
        if (appliedRoles != null) {
            for (UserRole role : appliedRoles) {
                roles.add(role.getKey());
            }
        }
        List<NodeData> nodes;
        List<EdgeData> edges;
        synchronized (offlineGraph) {
            nodes = offlineGraph.findShortestPathNodesFromPoints(from, to, graphId, restrictions, roles);
            edges = nodes != null ? offlineGraph.convertPathNodesToEdges(nodes) : null;
        }
        if (nodes == null || edges == null || nodes.size() < 2) {
            return null;
        }
        List<RouteStep> steps = new ArrayList<>();
        RouteStep step = null;
        List<RouteCoordinate> geometry = null;
        float stepDistance = 0;
        float total = 0;
        for (int i = 1; i < nodes.size(); i++) {
            EdgeData edge = edges.get(i - 1);
            RouteCoordinate start = nodes.get(i - 1).coordinate;
            String highway = edge.highway != null ? edge.highway : "footway";
            boolean newStep = step == null || !highway.equals(step.getHighway())
                    || start.getZIndex() != geometry.get(0).getZIndex();
            if (newStep) {
                if (step != null) {
                    finishStep(step, geometry, stepDistance);
                }
                step = new RouteStep();
                step.setHighway(highway);
                step.setTravelMode(getTravelMode());
                geometry = new ArrayList<>();
                geometry.add(start);
                steps.add(step);
                stepDistance = 0;
            }
            geometry.add(nodes.get(i).coordinate);
            stepDistance += edge.distance;
            total += edge.distance;
        }
        finishStep(step, geometry, stepDistance);
        List<RouteLeg> legs = new ArrayList<>(1);
        legs.add(new RouteLeg(total, total / WALKING_SPEED, from, to, steps));
        Route route = new Route(legs);
        route.restrictions = restrictions.toArray(new String[0]);
        return route;
    }

    /** Meters per second. */
    private static final float WALKING_SPEED = 1.0f;

    private static void finishStep(RouteStep step, List<RouteCoordinate> geometry, float distance) {
        step.setGeometry(geometry);
        step.setStartLocation(geometry.get(0));
        step.setEndLocation(geometry.get(geometry.size() - 1));
        step.setDistanceProperty(new RouteProperty(distance));
        step.setDurationProperty(new RouteProperty(distance / WALKING_SPEED));
    }
}

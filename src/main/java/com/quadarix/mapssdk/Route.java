package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class Route implements MPModelBase {
    /**
     * legs is final and set only here; the getters iterate it, so it must not be null.
     */
    public Route(List<RouteLeg> legs) {
        this.legs = legs;
    }

    /**
     * "copyrights"
     */
    @SerializedName(value = "copyrights")
    private String copyrights;

    /**
     * "warnings": [], An array of warnings to be displayed when showing these directions.
     */
    @SerializedName(value = "warnings")
    private String[] warnings;

    /**
     * "waypoint_order": [],
     */
    @SerializedName(value = "waypoint_order")
    private int[] waypoint_order;

    /**
     * "summary"
     */
    @SerializedName(value = "summary")
    private String summary;

    /**
     * "bounds": {...}
     */
    @SerializedName(value = "bounds")
    private Object bounds;

    /**
     * "overview_polyline": {...},
     */
    @SerializedName(value = "overview_polyline")
    private RoutePolyline overview_polyline;

    /**
     * "legs": [],
     */
    @SerializedName(value = "legs")
    private final List<RouteLeg> legs;

    /**
     * Route restrictions - restrictions the user needs to be aware of before travelling the route.
     */
    @SerializedName(value = "restrictions")
    public String[] restrictions;

    /**
     * Only steps whose end location has this z-index are measured. Geometries with fewer than two
     * coordinates add no segments. If nothing matches, the RouteSegmentPath is returned as
     * constructed.
     */
    public RouteSegmentPath findNearestSegmentPathFromPoint(Point point, int zIndex) {
        final RouteSegmentPath rsp = new RouteSegmentPath();
        // find the step in a leg (supporting the point) in the containing route
        double shortestDistance = Double.MAX_VALUE;
        for (int i = 0; i < legs.size(); i++) {
            RouteLeg leg = legs.get(i);
            for (int j = 0; j < leg.getSteps().size(); j++) {
                final RouteStep step = leg.getSteps().get(j);

                if (step.getEndLocation().getZIndex() != zIndex) {
                    // distance calculation only for polylines on the same z-index
                    continue;
                }

                // as the steps are also polylines, we can just traverse it path
                // using the non-projection utility methods
                final List<RouteCoordinate> geometry = step.getGeometry();
                for (int k = 1; k < geometry.size(); k++) {
                    final LatLng from = geometry.get(k - 1).getLatLng();
                    final LatLng to = geometry.get(k).getLatLng();
                    final LatLng projection = GeoSegmentUtils.projectOntoSegment(point.getLatLng(), from, to);
                    final double distance = SphericalUtil.distanceTo(point.getLatLng(), projection);
                    if (distance < shortestDistance) {
                        shortestDistance = distance;
                        rsp.leg = i;
                        rsp.projection = projection;
                        // step is updated only for legs that are not QuadaRix legs; for those
                        // it keeps its previous value.
                        if (!leg.isQuadaRix()) {
                            rsp.step = j;
                        }
                    } else if (distance == shortestDistance) {
                        // On an exact tie only the projection is replaced; leg and step stay as
                        // first found.
                        rsp.projection = projection; // add another projection
                    }
                }
            }
        }
        return rsp;
    }

    public Object getBounds() {
        return bounds;
    }

    /**
     * Pre-sized to the total step count so the list does not grow while copying.
     */
    public List<RouteStep> getCollapsedSteps() {
        int length = 0;

        for (RouteLeg leg : legs) {
            length += leg.getSteps().size();
        }

        final List<RouteStep> allSteps = new ArrayList<>(length);
        for (RouteLeg leg : legs) {
            allSteps.addAll(leg.getSteps());
        }
        return allSteps;
    }

    public String getCopyrights() {
        return copyrights;
    }

    /**
     * Leg distances are summed as floats and the total is truncated to int.
     */
    public int getDistance() {
        float length = 0;
        for (RouteLeg leg : legs) {
            length += leg.getDistance();
        }
        return (int) length;
    }

    /**
     * Leg durations are summed as floats and the total is truncated to int.
     */
    public int getDuration() {
        float duration = 0;
        for (RouteLeg leg : legs) {
            duration += leg.getDuration();
        }
        return (int) duration;
    }

    public List<RouteLeg> getLegs() {
        return legs;
    }

    public RoutePolyline getOverviewPolyline() {
        return overview_polyline;
    }

    public String[] getRestrictions() {
        return restrictions;
    }

    public String getSummary() {
        return summary;
    }

    public String[] getWarnings() {
        return warnings;
    }

    public int[] getWaypoint_order() {
        return waypoint_order;
    }
}

package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * RouteLeg class. Objects of this class are contained inside {@link Route} objects.
 */
public class RouteLeg implements MPModelBase {


    @SerializedName("distance")
    private RouteProperty distance;

    @SerializedName("duration")
    private RouteProperty duration;

    @SerializedName("start_location")
    private RouteCoordinate startLocation;

    @SerializedName("end_location")
    private RouteCoordinate endLocation;

    @SerializedName("arrival_time")
    private RouteProperty arrivalTime;

    @SerializedName("departure_time")
    private RouteProperty departureTime;

    @SerializedName("start_address")
    private String startAddress;

    @SerializedName("end_address")
    private String endAddress;

    @SerializedName("steps")
    private List<RouteStep> steps;

    /**
     * These three lists are built from steps on first access and then kept. setSteps resets them.
     * Edits made afterwards inside the step objects are not picked up.
     */
    private List<RouteCoordinate> cachecRouteCoordinatesList;
    private List<LatLng> cachedLatLngList;
    private List<Point> cachedPointList;

    // Flag for internal lookups.
    public boolean isQuadaRix = false;

    /**
     * Instantiate an empty route leg.
     */
    public RouteLeg() {
        // Starts with an empty list, so the step getters that call size or iterate have a list to
        // work on.
        steps = new ArrayList<>();
    }

    /**
     * Instantiate route leg from raw values.
     */
    public RouteLeg(float distance, float duration, Point startLocation, Point endLocation, List<RouteStep> steps) {
        // Arrival and departure times and both addresses stay null. The steps list is stored as
        // passed in.
        this.distance = new RouteProperty(distance);
        this.duration = new RouteProperty(duration);
        this.startLocation = new RouteCoordinate(startLocation);
        this.endLocation = new RouteCoordinate(endLocation);
        this.arrivalTime = null;
        this.departureTime = null;
        this.steps = steps;
    }

    /**
     * Copy constructor.
     *
     * @param other the other {@link RouteLeg} to be cloned into this
     */
    public RouteLeg(RouteLeg other) {
        // Only the numeric values are carried over. The new RouteProperty has no text or time
        // zone. Requires other's distance and duration to be set.
        this.distance = new RouteProperty(other.getDistance());
        this.duration = new RouteProperty(other.getDuration());
        // Start and end come from the first and last steps of other, not from its stored
        // locations. They are null when other has no steps.
        this.startLocation = (other.getStartPoint() != null) ? new RouteCoordinate(other.getStartPoint()) : null;
        this.endLocation = (other.getEndPoint() != null) ? new RouteCoordinate(other.getEndPoint()) : null;
        this.arrivalTime = null;
        this.departureTime = null;
        this.startAddress = other.getStartAddress();
        this.endAddress = other.getEndAddress();
        // A new list holding the same RouteStep objects. Adding to or removing from either list
        // does not affect the other, but the steps themselves are shared.
        this.steps = new ArrayList<>(other.getSteps());
    }

    /**
     * Get the total distance.
     *
     * @return distance float in meters
     */
    public float getDistance() {
        // Requires distance to be set. The default constructor leaves it null.
        return this.distance.getValue();
    }

    /**
     * Set the total distance.
     *
     * @param distance float in meters
     */
    public void setDistance(RouteProperty distance) {
        this.distance = distance;
    }

    /**
     * Get the total duration.
     *
     * @return duration in seconds
     */
    public float getDuration() {
        return this.duration.getValue();
    }

    /**
     * Set the total duration.
     *
     * @param duration float in seconds
     */
    public void setDuration(RouteProperty duration) {
        this.duration = duration;
    }

    /**
     * Get the formatted end address of the original query.
     *
     * @return human readable end address.
     */
    public String getEndAddress() {
        return endAddress;
    }

    /**
     * Get the final floor name.
     *
     * @return floor name
     */
    public String getEndFloorName() {
        // Returns "" when there is neither an end location nor any step. endLocation takes
        // precedence over the last step.
        String floorName = "";
        if (endLocation != null) {
            floorName = endLocation.getFloorName();
        } else if (steps != null && steps.size() > 0) {
            floorName = steps.get(steps.size() - 1).getEndLocation().getFloorName();
        }
        return floorName;
    }

    /**
     * Get the end location.
     *
     * @return end location
     */
    public RouteCoordinate getEndLocation() {
        return endLocation;
    }

    /**
     * Get the end point as {@link Point}.
     *
     * @return last {@link Point}
     */
    public Point getEndPoint() {
        // Prefer end point from final step.
        return steps.size() > 0 ? steps.get(steps.size()-1).getEndPoint() : null;
    }

    /**
     * Get the RouteLeg geometry as a list of {@link RouteCoordinate}.
     *
     * @return geometry
     */
    public List<RouteCoordinate> getGeometry() {
        // Concatenates step geometries in step order, skipping null steps and null geometries.
        if (this.cachecRouteCoordinatesList == null) {
            this.cachecRouteCoordinatesList = new ArrayList<>();

            for (RouteStep step : this.steps) {
                if (step != null) {
                    final List<RouteCoordinate> geometry = step.getGeometry();
                    if (geometry != null) {
                        this.cachecRouteCoordinatesList.addAll(geometry);
                    }
                }
            }
        }

        return this.cachecRouteCoordinatesList;
    }

    /**
     * Get the route leg geometry as list of {@link LatLng}.
     *
     * @return list of google style latlng objects.
     */
    public List<LatLng> getLatLngs() {
        if (cachedLatLngList == null) {
            // The capacity is only a size hint. Each step appends all of its coordinates.
            this.cachedLatLngList = new ArrayList<>(steps.size());

            for (RouteStep step : steps) {
                this.cachedLatLngList.addAll(step.getLatLngs());
            }
        }

        return this.cachedLatLngList;
    }

    /**
     * Get the route as a list of {@link Point}.
     *
     * @return segments as {@link Point}
     */
    public List<Point> getPoints() {
        if (this.cachedPointList == null) {
            this.cachedPointList = new ArrayList<>();

            for (RouteStep step : this.steps) {
                // Points are concatenated in step order. Each step supplies its own, possibly
                // cached, list.
                this.cachedPointList.addAll(step.getPoints());
            }
        }

        return this.cachedPointList;
    }

    /**
     * Get the formatted start address of the original query.
     *
     * @return return human readable start address.
     */
    public String getStartAddress() {
        return startAddress;
    }

    /**
     * Get the start floor name.
     *
     * @return start floor name
     */
    public String getStartFloorName() {
        // Returns "" when there is neither a start location nor any step. startLocation takes
        // precedence over the first step.
        String floorName = "";
        if (startLocation != null) {
            floorName = startLocation.getFloorName();
        } else if (steps != null && steps.size() > 0) {
            floorName = steps.get(0).getStartLocation().getFloorName();
        }
        return floorName;
    }

    /**
     * Get the start location.
     *
     * @return start location
     */
    public RouteCoordinate getStartLocation() {
        return startLocation;
    }

    /**
     * Get the start point as {@link Point}.
     *
     * @return first {@link Point}
     */
    public Point getStartPoint() {
        // Prefer start point from initial step.
        return steps.size() > 0 ? steps.get(0).getStartPoint() : null;
    }

    /**
     * Get all general {@link RouteStep}.
     *
     * @return steps
     */
    public List<RouteStep> getSteps() {
        return steps;
    }

    public boolean isQuadaRix() {
        return isQuadaRix;
    }

    /**
     * Set all {@link RouteStep}.
     *
     * @param steps a list containing the new {@link RouteStep} to set
     */
    public void setSteps(List<RouteStep> steps) {
        // It is not only enough to set the internal steps list
        // clear caches too.
        this.cachecRouteCoordinatesList = null;
        // Clearing the caches makes the next geometry getters rebuild from the new steps.
        this.cachedPointList = null;
        this.cachedLatLngList = null;

        this.steps = steps;
    }
}

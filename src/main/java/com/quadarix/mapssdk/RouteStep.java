package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RouteStep class. These are contained inside {@link RouteLeg} and
 * describes details of each sub step of the {@link Route} for this {@link RouteLeg}.
 */
public class RouteStep implements MPModelBase {

    /**
     * computeLocality matches these case-insensitively against the abutters value.
     */
    private static final String INSIDE_BUILDING   = "InsideBuilding";
    private static final String OUTSIDE_ON_VENUE  = "OutsideOnVenue";

    // Specifies the abutters values.
    public static final int IS_OUTSIDE_VENUE   = 0;    // Outside the Venue
    /**
     * The three locality values. The field uses -1 to mean "not yet computed", which is none of
     * these.
     */
    public static final int IS_OUTSIDE_ON_VENUE= 1;    // Located on Venue somewhere but outside
    public static final int IS_INSIDE          = 2;    // Located Inside a building

    @Retention(RetentionPolicy.SOURCE)
    public @interface Locality {
    }

    @SerializedName("distance")
    private RouteProperty distance;

    @SerializedName("duration")
    private RouteProperty duration;

    @SerializedName("start_location")
    private RouteCoordinate startLocation;

    @SerializedName("end_location")
    private RouteCoordinate endLocation;

    @SerializedName("geometry")
    private List<RouteCoordinate> geometry;

    @SerializedName("html_instructions")
    private String htmlInstructions;

    @SerializedName("steps")
    private List<RouteStep> steps;

    @SerializedName("polyline")
    private RoutePolyline polyline;

    @SerializedName("transit_details")
    private TransitDetails transitDetails;

    @SerializedName("travel_mode")
    private String travelMode;

    @SerializedName("available_travel_modes")
    private List<String> availableTravelModes;

    @SerializedName("highway")  // e.g. steps, elevator...
    private String highway;

    @SerializedName("abutters")
    private String abutters;

    @SerializedName("maneuver") // value could be "uturn-left", "turn-left", "turn-slight-left"
    private String maneuver;

    private LatLng startLocationAsLatLng;
    private LatLng endLocationAsLatLng;

    private Point startLocationAsPoint;
    private Point endLocationAsPoint;

    private int travelModeVehicle;
    private int highwayCode;

    private int locality;

    private List<LatLng> cachedLatLngList;
    private List<Point> cachedPointList;

    /**
     * Maps a maneuver to fixed instruction text. A maneuver not listed here yields null.
     */
    private Map<String, String> stepInstructionsMapping = new HashMap<String, String>() {{           // value could be :
        // Maneuver -----------------    Instructions -----------------
        put("straight", "Continue straight ahead");
        put("turn-left", "Turn left");
        put("turn-right", "Turn right");
        put("turn-sharp-left", "Turn sharp left");
        put("turn-sharp-right", "Turn sharp right");
        put("turn-slight-left", "Turn slight left ");
        put("turn-slight-right", "Turn slight right");
        put("uturn-left", "Turn around");
        put("uturn-right", "Turn around");
    }};

    /**
     * Default constructor of RouteStep.
     */
    public RouteStep() {
        this.geometry = new ArrayList<>();
        this.steps = new ArrayList<>();
        this.availableTravelModes = new ArrayList<>();
        this.distance = new RouteProperty(0, null, null);
        this.duration = new RouteProperty(0, null, null);
        // The -1 values mark locality, highway code and vehicle as not yet computed. Their getters
        // derive them on first use.
        this.locality = -1;
        this.highwayCode = -1;
        this.travelModeVehicle = -1;
    }

    // Copy constructor.
    public RouteStep(final RouteStep o) {
        // A shallow copy: the properties, locations and lists are the same objects as in o. Caches
        // are not copied and are rebuilt on demand.
        this.distance           = o.getDistanceProperty();
        this.duration           = o.getDurationProperty();
        this.startLocation      = o.getStartLocation();
        this.endLocation        = o.getEndLocation();
        this.geometry           = o.getGeometry();
        this.highway            = o.getHighway();
        this.abutters           = o.getAbutters();
        this.htmlInstructions   = o.getHtmlInstructions();
        this.maneuver           = o.getManeuver();
        this.travelMode         = o.getTravelMode();
        this.polyline           = o.getPolyline();
        this.steps              = o.getSteps();
        this.transitDetails     = o.getTransitDetails();
        this.availableTravelModes = o.getAvailableTravelModes();
        // The derived codes are recomputed from the copied strings rather than copied.
        this.travelModeVehicle  = TravelMode.toVehicle(this.travelMode);
        this.highwayCode        = Highway.toCode(this.highway);

        this.locality           = computeLocality();
    }

    private int computeLocality() {
        // A null or empty abutters value means outside the venue. Matching is case-insensitive.
        if (this.abutters == null || this.abutters.isEmpty()) { return IS_OUTSIDE_VENUE; }
        if (this.abutters.equalsIgnoreCase(OUTSIDE_ON_VENUE)) { return IS_OUTSIDE_ON_VENUE; }
        if (this.abutters.equalsIgnoreCase(INSIDE_BUILDING)) { return IS_INSIDE; }

        if (dbglog.isDeveloperMode()) {
            dbglog.Assert(false, "Unknown abutters value");
        }

        // An unrecognised value asserts in developer mode and is then treated as inside.
        return IS_INSIDE;
    }

    // Utils: Ensure a member is initialized.
    private List<RouteCoordinate> ensureGeometry() {
        // A list of geometry points, created on demand.
        if (geometry == null) {
            // The capacity of 1 is only a hint. The list grows as coordinates are added.
            this.geometry = new ArrayList<>(1);
        }

        return this.geometry;
    }

    // Utility: Make sure to clear relevant caches.
    private void clearPathCaches() {
        this.cachedPointList = null;
        this.cachedLatLngList = null;
    }

    // Utility: Clear cached start and end locations.
    private void clearLocationCaches() {
        // Chained assignment sets both fields to null.
        this.endLocationAsPoint =
        this.startLocationAsPoint = null;

        this.endLocationAsLatLng =
        this.startLocationAsLatLng = null;
    }

    /**
     * Add a list of {@link RouteCoordinate} to this step geometry.
     *
     * @see #addGeometry(RouteCoordinate)
     */
    public void addGeometry(List<RouteCoordinate> geometry) {
        // Changing the geometry invalidates the derived point and LatLng lists. The start and end
        // location caches are left alone.
        ensureGeometry().addAll(geometry);
        clearPathCaches();
    }

    /**
     * Add a single {@link RouteCoordinate} to this step geometry.
     *
     * @see #addGeometry(List)
     */
    public void addGeometry(RouteCoordinate coordinate) {
        ensureGeometry().add(coordinate);
        clearPathCaches();
    }

    /**
     * Add a list of {@link RouteStep} to this steps.
     *
     * @param steps a list containing the new {@link RouteStep} to set
     */
    public void addSteps(List<RouteStep> steps) {
        // NOTE: It is not only enough to do `this.steps.addAll(steps)` we need to also update cached
        // values...
        // Not implemented: only asserts in developer mode for now.

        if (dbglog.isDeveloperMode()) {
            dbglog.Assert(false, "NOT IMPLEMENTED");
        }
    }

    /**
     * Get the property for the abutters value on the step.
     *
     * @return abutters value
     */
    public String getAbutters() {
        // Returns "" instead of null.
        return this.abutters != null ? this.abutters : "";
    }

    /**
     * Get the property for the available travel modes on the step.
     *
     * @return list consisting of travel modes, possibly empty.
     */
    public List<String> getAvailableTravelModes() {
        return this.availableTravelModes;
    }

    /**
     * Get the total distance.
     *
     * @return distance float in meters
     */
    public float getDistance() {
        // A missing property is replaced by a zero value, so totals summed over steps still work.
        if (this.distance == null) {
            this.distance = new RouteProperty(0);
        }
        return this.distance.getValue();
    }

    /**
     * Get the distance property, containing value.
     * @return the distance property.
     */
    public RouteProperty getDistanceProperty() {
        return this.distance;
    }

    /**
     * Set the total distance.
     *
     * @param distance float in meters
     */
    public void setDistanceProperty(RouteProperty distance) {
        this.distance = distance;
    }

    /**
     * Get the total duration.
     *
     * @return duration float in seconds
     */
    public float getDuration() {
        if (this.duration == null) {
            this.duration = new RouteProperty(0);
        }
        return this.duration.getValue();
    }

    /**
     * Get the duration property, containing value.
     * @return the duration property.
     */
    public RouteProperty getDurationProperty() {
        return this.duration;
    }

    /**
     * Set the total duration.
     *
     * @param duration float in seconds
     */
    public void setDurationProperty(RouteProperty duration) {
        this.duration = duration;
    }

    /**
     * Get the floor name of the end location for this route step.
     * Useful for updating the underlying map's state when a sequence of {@link RouteStep} is iterated.
     *
     * @return the floor name for this {@link RouteStep}'s end location
     */
    public String getEndFloorName() {
        // Requires endLocation to be set. This has no fallback to geometry.
        return this.endLocation.getFloorName();
    }

    /**
     * Get the end location of this step.
     * @return the location as a {@link RouteCoordinate}
     */
    public RouteCoordinate getEndLocation() {
        return this.endLocation;
    }

    /**
     * Set the end location of this step.
     * @param endLocation the end location to set
     */
    public void setEndLocation(RouteCoordinate endLocation) {
        this.endLocation = endLocation;
        clearLocationCaches();
    }

    /**
     * Get the end {@link Point} for this step.
     *
     * @return a Point representing canonical end location
     */
    public Point getEndPoint() {
        if (this.endLocationAsPoint == null) {
            if (this.endLocation == null) {
                // With no end location, the last geometry coordinate is adopted and stored as
                // endLocation. Geometry must then be non-empty.
                this.endLocation = this.geometry.get(this.geometry.size() - 1);
            }

            this.endLocationAsPoint = new Point(this.endLocation.getLat(),
                                                  this.endLocation.getLng(),
                                                  this.endLocation.getZIndex());
        }

        return this.endLocationAsPoint;
    }

    /**
     * Get the lat-lng latlong for the end point of this step.
     *
     * @return a latlng representing canonical end location
     */
    public LatLng getEndGLatLng() {
        if (this.endLocationAsLatLng == null) {
            // Uses endLocation directly, with none of getEndPoint's fallback to geometry.
            this.endLocationAsLatLng = new LatLng(this.endLocation.getLat(), this.endLocation.getLng());
        }

        return this.endLocationAsLatLng;
    }

    /**
     * Get the geometry of this step.
     *
     * @return list of {@link RouteCoordinate}
     */
    public List<RouteCoordinate> getGeometry() {
        return this.geometry;
    }

    /**
     * Set the geometry position for this step.
     * @param geometry the geometry position to set
     */
    public void setGeometry(List<RouteCoordinate> geometry) {
        this.geometry = geometry;
        clearPathCaches();
    }

    public String getHighway() {
        return (this.highway != null) ? this.highway : "";
    }

    public void setHighway(String highway) {
        this.highway = highway;
        // Keeps the highway code in step with the highway string.
        this.highwayCode = Highway.toCode(highway);
    }

    public int getHighwayCode() {
        // -1 means not yet derived from highway.
        if (this.highwayCode < 0) {
            this.highwayCode = Highway.toCode(this.highway);
        }

        return this.highwayCode;
    }

    /**
     * Get the travel instructions for this step,
     * formatted as human readable text.
     *
     * @return the html_intructions for traveling in this step
     */
    public String getHtmlInstructions() {
        // Generated text is stored through setHtmlInstructions, so later calls return it directly.
        // If the mapping gives null, the text is regenerated on the next call.
        if (htmlInstructions != null) { return htmlInstructions; }

        if (htmlInstructions == null && getManeuver() != null && getManeuver().length() > 0) {
            final String maneuver = getManeuver();
            final String instructions;


            // The highway kind takes precedence over the maneuver. For example, highway "steps"
            // with maneuver "turn-left" produces the stairs text. Both branches need endLocation
            // to be set.
            if (getHighway().equals("steps")) {
                instructions = "Take stairs to level " + getEndFloorName();
            } else if (getHighway().equals("elevator")) {
                instructions = "Take elevator to " + getEndFloorName();
            } else {
                instructions = stepInstructionsMapping.get(maneuver);
            }

            this.setHtmlInstructions(instructions);
        }

        return this.htmlInstructions;
    }

    public void setHtmlInstructions(String htmlInstructions) {
        this.htmlInstructions = htmlInstructions;
    }

    /**
     * Get the geometry position for this step as list of {@link LatLng}.
     *
     * @return list of {@link LatLng} items
     */
    public List<LatLng> getLatLngs() {
        if (cachedLatLngList == null) {
            this.cachedLatLngList = new ArrayList<>();

            if (this.geometry != null) {
                // One LatLng per geometry coordinate. zIndex is dropped.
                for (RouteCoordinate rc : this.geometry) {
                    this.cachedLatLngList.add(new LatLng(rc.getLat(), rc.getLng()));
                }
            } else {
                this.cachedLatLngList.add(new LatLng(this.startLocation.getLat(), this.startLocation.getLng()));
                this.cachedLatLngList.add(new LatLng(this.endLocation.getLat(), this.endLocation.getLng()));
            }
        }

        return this.cachedLatLngList;
    }

    public int getLocality() {
        // Derived from abutters on first call and then kept until setAbutters.
        if (this.locality < 0) {
            this.locality = computeLocality();
        }

        return this.locality;
    }

    /**
     * Return the maneuver enumerator of the current mode
     *
     * @return returns the maneuver, i.e "uturn-left" / "turn-left" / "turn-slight-left", etc
     */
    public String getManeuver() {
        return this.maneuver;
    }

    /**
     * Set maneuver enumerator of a {@link RouteStep}
     *
     * @param maneuver enum
     */
    public void setManeuver (String maneuver) {
        this.maneuver = maneuver;
    }

    /**
     * Get the geometry position for this step as list of {@link Point}.
     *
     * @return {@link Point}s
     */
    public List<Point> getPoints() {
        if (cachedPointList == null) {
            this.cachedPointList = new ArrayList<>();

            if (this.geometry != null) {
                for (RouteCoordinate rc : this.geometry) {
                    // Unlike getLatLngs, this keeps each coordinate's zIndex.
                    this.cachedPointList.add(new Point(rc.getLat(), rc.getLng(), rc.getZIndex()));
                }
            } else {
                this.cachedPointList.add(new Point(this.startLocation.getLat(), this.startLocation.getLng(), this.startLocation.getZIndex()));
                this.cachedPointList.add(new Point(this.endLocation.getLat(), this.endLocation.getLng(), this.endLocation.getZIndex()));
            }
        }

        return this.cachedPointList;
    }

    /**
     * Get the encoded polyline for this step.
     *
     * @return the polyline
     */
    public RoutePolyline getPolyline() {
        return this.polyline;
    }

    public void setPolyline (RoutePolyline routePolyline) {
        this.polyline = routePolyline;
    }

    /**
     * Get the floor name of the start location for this route step.
     * Useful for updating the underlying map's state when a sequence of {@link RouteStep} is iterated.
     *
     * @return the floor name for this {@link RouteStep}'s start location
     */
    public String getStartFloorName() {
        return this.startLocation.getFloorName();
    }

    /**
     * Get the start location of this step.
     * @return the location of this step as {@link RouteCoordinate}
     */
    public RouteCoordinate getStartLocation() {
        return this.startLocation;
    }

    /**
     * Set the start location of this step.
     * @param startLocation the new start location of this step
     */
    public void setStartLocation(RouteCoordinate startLocation) {
        this.startLocation = startLocation;
        clearLocationCaches();
    }

    /**
     * Get the start {@link Point} for this step.
     *
     * @return a Point representing canonical start location
     */
    public Point getStartPoint() {
        if (this.startLocationAsPoint == null) {
            if (this.startLocation == null) {
                // With no start location, the first geometry coordinate is adopted and stored as
                // startLocation. Geometry must then be non-empty.
                this.startLocation = this.geometry.get(0);
            }

            this.startLocationAsPoint = new Point(this.startLocation.getLat(),
                                                    this.startLocation.getLng(),
                                                    this.startLocation.getZIndex());
        }

        return this.startLocationAsPoint;
    }

    /**
     * Get the lat-lng latlong for the start point of this step.
     *
     * @return a latlng representing canonical start location
     */
    public LatLng getStartGLatLng() {
        if (this.startLocationAsLatLng == null) {
            this.startLocationAsLatLng = new LatLng(this.startLocation.getLat(), this.startLocation.getLng());
        }

        return this.startLocationAsLatLng;
    }

    /**
     * Get the subroute steps for this step.
     *
     * @return list of sub {@link RouteStep} items
     */
    public List<RouteStep> getSteps() {
        return this.steps;
    }

    /**
     * Set the subroute steps for this step.
     * @param steps a list containing the new {@link RouteStep} to set
     */
    public void setSteps(List<RouteStep> steps) {
        // A null or empty list is ignored and the step keeps its current state.
        if (steps != null && !steps.isEmpty()) {
            this.clearPathCaches();
            this.clearLocationCaches();

            this.steps = steps;
            // The existing geometry is replaced by the children's geometry, concatenated in order.
            this.geometry = new ArrayList<>();

            float distance = 0;
            float duration = 0;

            for (RouteStep child : steps) {
                distance += child.getDistance();
                duration += child.getDuration();

                final List<RouteCoordinate> childGeom = child.geometry;
                // A child with no geometry contributes just its start and end points.
                if (childGeom != null && childGeom.size() > 0) {
                    this.geometry.addAll(childGeom);
                } else {
                    this.geometry.add(new RouteCoordinate(child.getStartPoint()));
                    this.geometry.add(new RouteCoordinate(child.getEndPoint()));
                }
            }

            final Point startPoint = steps.get(0).getStartPoint();
            final Point endPoint = steps.get(steps.size() - 1).getEndPoint();

            // New RouteCoordinate objects, so this step does not share its endpoints with its
            // children.
            this.startLocation = new RouteCoordinate(startPoint.getLat(), startPoint.getLng(), startPoint.getZIndex());
            this.endLocation   = new RouteCoordinate(endPoint.getLat(), endPoint.getLng(), endPoint.getZIndex());
            this.distance = new RouteProperty(distance);
            this.duration = new RouteProperty(duration);
        }
    }

    public TransitDetails getTransitDetails() {
        return this.transitDetails;
    }

    public void setTransitDetails(TransitDetails transitDetails) {
        this.transitDetails = transitDetails;
    }

    /**
     * Get the travel mode for this step.
     * @return travel mode
     */
    public String getTravelMode() {
        // Reports "WALKING" when unset. travelModeVehicle is still derived from the raw field.
        return this.travelMode != null ? this.travelMode : "WALKING";
    }

    /**
     * Get the travel mode in terms of vehicle.
     *
     * @return vehicle for this step
     */
    public int getTravelModeVehicle() {
        // -1 means not yet derived from travelMode.
        if (this.travelModeVehicle < 0) {
            this.travelModeVehicle = TravelMode.toVehicle(this.travelMode);
        }

        return this.travelModeVehicle;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;

        // Keeps the vehicle code in step with the mode string.
        this.travelModeVehicle = TravelMode.toVehicle(travelMode);
    }


    /**
     * Check if this step is inside a building.
     * @return true if inside.
     */
    public boolean isInsideBuilding() {
        // Same lazy derivation as getLocality.
        if (this.locality < 0) {
            this.locality = computeLocality();
        }

        return this.locality == IS_INSIDE;
    }

    /**
     * Check if this step is outside, but on the venue.
     * @return true if outside on the venue
     */
    public boolean isOutsideOnVenue() {
        if (this.locality < 0) {
            this.locality = computeLocality();
        }

        return this.locality == IS_OUTSIDE_ON_VENUE;
    }

    /**
     * Check if this step is outside the venue.
     * @return true if outside the venue
     */
    public boolean isOutsideVenue() {
        if (this.locality < 0) {
            this.locality = computeLocality();
        }

        return this.locality == IS_OUTSIDE_VENUE;
    }

    /**
     * Instruct this instance to replace its geometry with the decoded polyline points,
     * if a polyline is present.
     */
    public void replaceGeometryWithPolyline() {
        RoutePolyline polyline = this.polyline;

        if (polyline != null) {
            // Decoded polyline points all have z 0.0, so the new geometry carries zIndex 0.
            Point[] polypoints = polyline.getPoints();

            final int size = polypoints.length;

            this.geometry = new ArrayList<>(size);

            for (int i = 0; i < size; ++i) {
                // i always equals the current size, so this appends in polyline order.
                this.geometry.add(i, new RouteCoordinate(polypoints[i]));
            }
            clearPathCaches();
        }
    }

    public void setAbutters(String abutters) {
        this.abutters = abutters;
        // Locality is recomputed right away, so the is* checks reflect the new value.
        this.locality = computeLocality();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}

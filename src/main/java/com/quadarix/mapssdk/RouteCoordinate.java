package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * Encapsulates a geometric coordinate (lat and long values) and allows utility
 * methods for manipulating such basic geometric data.
 */
public class RouteCoordinate implements MPModelBase {
    /**
     * Mean Earth radius in meters. distanceTo multiplies the central angle in radians by it, so
     * distances come out in meters.
     */
    private static final double EARTH_MEAN_RADIUS = 6371e3; // meters

    @SerializedName("lat")
    public double latitude;

    @SerializedName("lng")
    public double longitude;

    @SerializedName("floor_name")
    private String floorName;

    @SerializedName("zLevel")
    private double zLevel;

    // Place labels here
    public String label;

    // Cached records.
    public LatLng cachedLatLng;

    /**
     * Default constructor. Creates an empty RouteCoordinate.
     */
    public RouteCoordinate() {
    }

    /**
     * Bearing from initializer's position to coordinate.
     *
     * @param coordinate
     *            to bear
     *
     * @return angle in degrees from true north up to the direction of travel
     */
    public double bearing(RouteCoordinate coordinate) {
        // Example: from (0, 0) to (0, 1) gives a = 0, b = 0 and c = π/180. atan2(sin c, 0) is π/2,
        // which is a bearing of 90 degrees (due east).
        double a = this.latitude * (Math.PI / 180);
        double b = coordinate.getLat() * (Math.PI / 180);
        double c = (coordinate.getLng() - this.longitude) * (Math.PI / 180);

        // atan2 yields -180..180 degrees. Adding 360 and taking % 360 maps the result into [0,
        // 360), so -90 (due west) becomes 270.
        return (360 + Math.atan2(
                Math.sin(c)
                        * Math.cos(b),
                        Math.cos(a)
                        * Math.sin(b)
                        - Math.sin(a)
                        * Math.cos(b)
                        * Math.cos(c)) * (180 / Math.PI)) % 360;
    }

    /**
     * Calculate distance for initializer's position to coordinate
     *
     * @param coordinate
     * @return distance in meters to the given coordinate
     */
    public double distanceTo(RouteCoordinate coordinate) {
        // Implements haversine formula
        double deltaLat = getRad(coordinate.getLat() - this.latitude);
        // Both deltas are in radians, as the haversine terms below expect.
        double deltaLon = getRad(coordinate.getLng() - this.longitude);

        double a = Math.sin(deltaLat * 0.5) * Math.sin(deltaLat * 0.5) +
                        Math.sin(deltaLon * 0.5) * Math.sin(deltaLon * 0.5) *
                                Math.cos(getRad(this.latitude)) *
                                Math.cos(getRad(coordinate.getLat()));

        // c is the central angle in radians. One degree of latitude gives c ≈ 0.017453, and
        // 0.017453 * 6371e3 ≈ 111195 m.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        // Return distance
        return EARTH_MEAN_RADIUS * c;
    }

    /**
     * Get this latitude coordinate
     *
     * @return latitude value as double
     */
    public double getLat() {
        return this.latitude;
    }

    /**
     * Get coordinate in {@link LatLng} format
     *
     * @return latlng format as {@link LatLng}
     */
    public LatLng getLatLng() {
        // The LatLng is built once and reused. setLat and setLng drop it. zLevel is not part of a
        // LatLng, so the z setters leave it in place.
        if (cachedLatLng == null) {
            cachedLatLng = new LatLng(latitude, longitude);
        }

        return cachedLatLng;
    }

    /**
     * Get this longitude coordinate
     *
     * @return longitude value as double
     */
    public double getLng() {
        return this.longitude;
    }

    public String getFloorName() {
        // An explicit floor name wins. Otherwise the name comes from the building found at this
        // position and the floor at zLevel. If neither is found, the result is the decimal text of
        // zLevel.
        if (floorName != null && !TextUtils.isEmpty(floorName)) { return floorName; }
        if (QuadaRix.getBuildings() != null) {
            Building building = QuadaRix.getBuildings().getBuilding(getLatLng());

            if (building != null) {
                // The cast truncates toward zero, so 1.7 looks up floor 1 and -0.5 looks up floor
                // 0.
                Floor floor = building.getFloorByZIndex((int) zLevel);

                if (floor != null && floor.getDisplayName() != null) {
                    return floor.getDisplayName();
                }
            }
        }

        // Fallback text, e.g. zLevel 2 gives "2.0".
        return Double.toString(zLevel);
    }


    public double getZIndex() {
        return zLevel;
    }

    /**
     * Get the z index of this coordinate
     *
     * @return z index level
     */
    @Deprecated
    public double getzIndex() {
        return zLevel;
    }

    /**
     * Set the z index of this coordinate
     *
     * @param zLevel of the coordinate
     */
    public void setZIndex(double zLevel) {
        this.zLevel = zLevel;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    /**
     * Set this latitude coordinate
     *
     * @param latitude to set
     */
    public void setLat(double latitude) {
        this.latitude = latitude;
        // Dropping the cache makes the next getLatLng reflect the new value.
        this.cachedLatLng = null;
    }

    /**
     * Set this longitude coordinate
     *
     * @param longitude to set
     */
    public void setLng(double longitude) {
        this.longitude = longitude;
        this.cachedLatLng = null;
    }

    /**
     * Set the z index of this coordinate
     *
     * @param zLevel of the coordinate
     */
    @Deprecated
    public void setzIndex(double zLevel) {
        this.zLevel = zLevel;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Constructor that takes lat and long coordinates as doubles
     *
     * @param lat
     *            latitude coordinate as double
     * @param lng
     *            longitude coordinate as double
     * @param zIndex
     *            z index of the coordinate
     */
    public RouteCoordinate(double lat, double lng, double zIndex) {
        // floorName stays null, so getFloorName resolves the name through the building lookup.
        this.latitude = lat;
        this.longitude = lng;
        this.zLevel = zIndex;
    }

    public RouteCoordinate(final Point point) {
        this.latitude = point.getLat();
        this.longitude = point.getLng();
        this.zLevel = point.getZIndex();
    }

    // Utility for converting degrees.
    public static double getRad(double degree) {
        // Degrees to radians, e.g. 180 becomes π.
        return degree * (Math.PI / 180);
    }
}

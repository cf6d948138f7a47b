package com.quadarix.livesdk;

import com.quadarix.mapssdk.Point;

/**
 * A live update holding a floor index and point, read when created. The copied LiveUpdate shares
 * the properties map and has no position result.
 */
public class PositionProperty extends LiveUpdate {

    /**
     * Use "getPoint" instead
     */
    @Deprecated
    public class Coordinate {
        private double latitude;
        private double longitude;

        private Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public double getLongitude() {
            return this.longitude;
        }
    }
    
    private int floor;
    private Coordinate coordinate;
    private Point point;

    public PositionProperty(int floor, Point point, LiveUpdate superclassInstance) {
        super(superclassInstance);
        this.floor = floor;
        // Copies the point's coordinates once. A null point throws NullPointerException here.
        this.coordinate = new Coordinate(point.getLat(), point.getLng());
        this.point = point;
    }

    /**
     * Use "getPoint" instead. This returns the point of the MPLocation attached to this PositionProperty
     * @return the coordinates of the PositionProperty as a "Coordinate" object
     */
    @Deprecated()
    public Coordinate getCoordinate() {
        return coordinate;
    }

    /**
     * Returns the floor index of the MPLocation attached to this PositionProperty. The floor index is an integer based index
     * @return the floor of the Position Property as int
     */
    public int getFloor() {
        return floor;
    }

    /**
     * Returns the point of the MPLocation attached to this PositionProperty.
     * @return the point of the MPLocation attached to this PositionProperty
     */
    public Point getPoint() {
        return this.point;
    }
}

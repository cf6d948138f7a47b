/*
 * Holds a list of Building objects and answers id and spatial lookups over it. The constructor
 * runs indexBuildings, which builds an id map and a lowercased administrative-id map; these maps
 * reflect the list only as of the last indexBuildings call. Spatial queries read each building's
 * bounding-box array. getBuilding finds a box containing a point. getCurrentBuilding and
 * getBuildingsInBounds rank buildings by overlap area with the view. getBuildingInBounds ranks
 * them by edge distance to the view center. getBuildingsInBounds fills and returns the shared
 * buildingsInView list, and indexBuildings removes from that list any building whose id is no
 * longer indexed.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BuildingCollection implements MPModelBase {
    public static final String TAG = "BuildingCollection";

    private final AtomicBoolean updatingCollection = new AtomicBoolean();
    public final List<Building> buildings;
    /**
     * Maps id to building and is filled by indexBuildings; keys are case-sensitive, and a later
     * building with the same id replaces an earlier one.
     */
    public HashMap<String, Building> buildingsIds;
    /**
     * Reused result list of getBuildingsInBounds, cleared on each call and pruned by
     * indexBuildings, so a caller holding it sees it change.
     */
    private List<Building> buildingsInView;
    /**
     * Keyed by the lowercased administrative id, so getBuildingByAdminId ignores case.
     */
    private HashMap<String, Building> buildingsAdminIdHash;

    /**
     * Indexes into getBoundingBoxAsArray: X is longitude and Y latitude, 0 the minimum and 1 the
     * maximum, giving the order [minLon, minLat, maxLon, maxLat].
     */
    private static final int X0 = 0;
    private static final int X1 = 2;
    private static final int Y0 = 1;
    private static final int Y1 = 3;


    /**
     * The list is kept by reference. The maps and buildingsInView must exist before indexBuildings
     * runs, since it clears the maps and reads buildingsInView.
     */
    public BuildingCollection(final List<Building> buildings) {
        this.buildings = buildings;

        final int numBuildings = buildings.size();
        buildingsInView = new ArrayList<>();
        buildingsIds = new HashMap<>(numBuildings);
        buildingsAdminIdHash = new HashMap<>(numBuildings);

        indexBuildings();
    }

    /**
     * Picks the building in inView that has a polygon edge nearest to target, with vertices read
     * as [longitude, latitude]. It compares squared distances, so no square root is needed. It
     * returns null for a null target, a null inView or an empty inView, and on ties the first
     * building found wins because only a strictly smaller distance replaces it.
     */
    public static Building getBuildingClosestToCameraTarget(LatLng target, List<Building> inView) {
        Building closestBuilding = null;

        if (target != null && inView != null && !inView.isEmpty()) {
            final double cameraTargetLongitude = target.longitude;
            final double cameraTargetLatitude = target.latitude;

            double minDistanceSquared = Double.MAX_VALUE;

            for (Building building : inView) {
                final double[][][] buildingCoordinates = building.getCoordinates();
                for (final double[][] buildingPolygon : buildingCoordinates) {
                    // Walks each ring backwards, pairing each vertex with the one before it. The
                    // first-to-last edge is covered only when a ring repeats its first vertex at
                    // the end, and an empty ring makes index -1 throw.
                    int i = buildingPolygon.length - 1;
                    double[] vertex1 = buildingPolygon[i];

                    for (--i; i >= 0; --i) {
                        double[] vertex2 = buildingPolygon[i];
                        final double distanceSquared = FastSphericalUtils.getSquaredDistanceToLine(
                                cameraTargetLongitude, cameraTargetLatitude,
                                vertex1[0], vertex1[1], vertex2[0], vertex2[1]);

                        if (distanceSquared < minDistanceSquared) {
                            minDistanceSquared = distanceSquared;
                            closestBuilding = building;
                        }
                        vertex1 = vertex2;
                    }
                }
            }
        }

        return closestBuilding;
    }

    /**
     * Computes the overlap area in squared degrees from the smaller east and north and the larger
     * west and south. Example: lon 0..2 against 1..3 and lat 0..2 against 1..3 give east 2, west
     * 1, north 2 and south 1, so the area is 1. Touching boxes give 0, and disjoint boxes give a
     * negative span and return 0.
     */
    public static double intersectionArea(LatLngBounds first, LatLngBounds second) {
        final double east = Math.min(first.northeast.longitude, second.northeast.longitude);
        final double west = Math.max(first.southwest.longitude, second.southwest.longitude);
        final double north = Math.min(first.northeast.latitude, second.northeast.latitude);
        final double south = Math.max(first.southwest.latitude, second.southwest.latitude);

        final double positiveDirectionX = east - west;
        final double positiveDirectionY = north - south;

        return positiveDirectionX < 0 || positiveDirectionY < 0 ? 0 : positiveDirectionX * positiveDirectionY;
    }

    /**
     * Each building, its buildingInfo and its administrative id must be non-null, or this throws.
     */
    public final void indexBuildings() {
        final HashMap<String, Building> ids = buildingsIds;
        final HashMap<String, Building> adminIdHash = buildingsAdminIdHash;
        ids.clear();
        adminIdHash.clear();

        for (Building b : buildings) {
            BuildingInfo buildingInfo = b.buildingInfo;
            final String[] aliases = buildingInfo.aliases;
            // Empty aliases and fields become null, so later code has one empty form to check
            // instead of two.
            if (aliases != null && aliases.length == 0) {
                buildingInfo.aliases = null;
            }
            final HashMap<String, DataField> fields = buildingInfo.fields;
            if (fields != null && fields.isEmpty()) {
                b.buildingInfo.fields = null;
            }

            ids.put(b.getId(), b);
            // Lowercased with the default locale, the same call getBuildingByAdminId uses, so
            // lookups match.
            adminIdHash.put(b.getAdministrativeId().toLowerCase(), b);
        }

        if (!buildingsInView.isEmpty()) {
            // Iterates from the end so that a removal does not shift elements not yet visited; a
            // building stays only if its id is still in the rebuilt map.
            for (int i = buildingsInView.size(); --i >= 0; ) {
                Building b = buildingsInView.get(i);
                if (b != null && ids.get(b.getId()) == null) {
                    buildingsInView.remove(b);
                }
            }
        }
    }

    public final void clearFlags() {
        for (Building b : buildings) {
            // Clears only the STATUS_FIELDS_MASK bits and leaves the other flag bits as they were.
            b.flags &= ~Building.STATUS_FIELDS_MASK;
        }
    }

    /**
     * Returns the Building whose bounding box contains the coordinate specified
     *
     * @param coordinate The WGS-84 position
     * @return The Building containing coordinate, or null if not inside any Building
     */
    public Building getBuilding(LatLng coordinate) {
        // coordinate must be non-null. The strict comparisons leave a point exactly on a box edge
        // outside, and with overlapping boxes the first building in list order wins.
        final double latitude = coordinate.latitude;
        final double longitude = coordinate.longitude;

        for (Building b : buildings) {
            final double[] bounds = b.getBoundingBoxAsArray();

            final double maxLat = bounds[Y1];
            final double maxLon = bounds[X1];
            final double minLat = bounds[Y0];
            final double minLon = bounds[X0];

            if (latitude < maxLat && latitude > minLat && longitude < maxLon && longitude > minLon) {
                return b;
            }
        }

        return null;
    }

    /**
     * Returns a Building, based on the admindId provided.
     * This is not the same id as building id.
     *
     * @param adminId The id (string) of the building.
     * @return Building matching adminId provided
     */
    public Building getBuildingByAdminId(String adminId) {
        if (!TextUtils.isEmpty(adminId)) {
            return buildingsAdminIdHash.get(adminId.toLowerCase());
        }
        return null;
    }


    /**
     * Returns a Building, based on the id provided.
     * This is not the same id as administrative id.
     *
     * @param id The id (string) of the building.
     * @return Building matching id provided
     */
    public Building getBuildingById(String id) {
        if (buildings != null && !TextUtils.isEmpty(id)) {
            // Linear case-insensitive scan that skips null entries, whereas the buildingsIds map
            // is keyed case-sensitively.
            for (int i = 0, size = buildings.size(); i < size; i++) {
                Building building = buildings.get(i);
                if (building != null && building.getId().equalsIgnoreCase(id)) {
                    return building;
                }
            }
        }
        return null;
    }

    /**
     * Gets the Building in bounds whose bounding box edges are closest to the center of the bounds.
     *
     * @param currentBoundingBox the coordinate bounds of current view
     * @return the closest Building, or null if none is in bounds
     */
    public Building getBuildingInBounds(LatLngBounds currentBoundingBox) {
        if (buildings == null) {
            return null;
        }

        Building closestBuilding = null;

        double minDistanceSquared = Double.MAX_VALUE;

        final double southWest_longitude = currentBoundingBox.southwest.longitude;
        final double northEast_longitude = currentBoundingBox.northeast.longitude;
        final double southWest_latitude = currentBoundingBox.southwest.latitude;
        final double northEast_latitude = currentBoundingBox.northeast.latitude;

        // The center is the midpoint of each span; for example, longitudes 10 and 12 give 11.
        final double centerLongitude = (southWest_longitude + northEast_longitude) * 0.5;
        final double centerLatitude = 0.5 * (southWest_latitude + northEast_latitude);

        for (Building b : buildings) {
            final double[] bb = b.getBoundingBoxAsArray();

            // Skips boxes that do not overlap the view; a box that only touches the view edge
            // still counts.
            if (northEast_longitude < bb[X0] ||
                    southWest_longitude > bb[X1] ||
                    northEast_latitude < bb[Y0] ||
                    southWest_latitude > bb[Y1]) {
                continue;
            }

            // Distance from the center to each of the four edges of the bounding box
            final double bottomEdge = FastSphericalUtils.getSquaredDistanceToLine(centerLongitude, centerLatitude,
                    bb[X0], bb[Y0], bb[X1], bb[Y0]);
            // Only a strictly smaller distance replaces the choice, so the earlier building wins a
            // tie. A box that contains the center is still ranked only by its edges.
            if (bottomEdge < minDistanceSquared) {
                closestBuilding = b;
                minDistanceSquared = bottomEdge;
            }

            final double rightEdge = FastSphericalUtils.getSquaredDistanceToLine(centerLongitude, centerLatitude,
                    bb[X1], bb[Y0], bb[X1], bb[Y1]);
            if (rightEdge < minDistanceSquared) {
                closestBuilding = b;
                minDistanceSquared = rightEdge;
            }

            final double topEdge = FastSphericalUtils.getSquaredDistanceToLine(centerLongitude, centerLatitude,
                    bb[X0], bb[Y1], bb[X1], bb[Y1]);
            if (topEdge < minDistanceSquared) {
                closestBuilding = b;
                minDistanceSquared = topEdge;
            }

            final double leftEdge = FastSphericalUtils.getSquaredDistanceToLine(centerLongitude, centerLatitude,
                    bb[X0], bb[Y0], bb[X0], bb[Y1]);
            if (leftEdge < minDistanceSquared) {
                closestBuilding = b;
                minDistanceSquared = leftEdge;
            }
        }

        return closestBuilding;
    }

    /**
     * Computes the same overlap area as the LatLngBounds overload, with the first box given in
     * bounding-box array order.
     */
    public static double intersectionArea(double[] bb, LatLngBounds currentBoundingBox) {
        final double east = Math.min(bb[X1], currentBoundingBox.northeast.longitude);
        final double west = Math.max(bb[X0], currentBoundingBox.southwest.longitude);
        final double north = Math.min(bb[Y1], currentBoundingBox.northeast.latitude);
        final double south = Math.max(bb[Y0], currentBoundingBox.southwest.latitude);

        final double positiveDirectionX = east - west;
        final double positiveDirectionY = north - south;

        return positiveDirectionX < 0 || positiveDirectionY < 0 ? 0 : positiveDirectionX * positiveDirectionY;
    }

    /**
     * Gets the Building that covers as much as the current view as possible.
     *
     * @param currentBoundingBox the coordinate bounds of current view
     * @return the Building that covers most of currentBoundingBox or null if not in scope of any Building
     */
    public Building getCurrentBuilding(LatLngBounds currentBoundingBox) {
        if (buildings == null) {
            return null;
        }

        Building selectedBuilding = null;

        double greatestIntersectionArea = 0;

        final double southWest_longitude = currentBoundingBox.southwest.longitude;
        final double northEast_longitude = currentBoundingBox.northeast.longitude;
        final double southWest_latitude = currentBoundingBox.southwest.latitude;
        final double northEast_latitude = currentBoundingBox.northeast.latitude;

        for (Building b : buildings) {
            final double[] bb = b.getBoundingBoxAsArray();

            if (northEast_longitude < bb[X0] ||
                    southWest_longitude > bb[X1] ||
                    northEast_latitude < bb[Y0] ||
                    southWest_latitude > bb[Y1]) {
                continue;
            }

            final double area = intersectionArea(bb, currentBoundingBox);

            // Because the search starts at 0 with a >= test, a box that only touches the view can
            // be chosen, and a later equal-area building replaces an earlier one. Example: with a
            // 0..2 by 0..2 view, a building over 1..3 by 1..3 (area 1) loses to one over 0..2 by
            // 0..2 (area 4).
            if (area >= greatestIntersectionArea) {
                selectedBuilding = b;
                greatestIntersectionArea = area;
            }
        }

        return selectedBuilding;
    }

    public final void setUpdatingCollection(boolean updating) {
        updatingCollection.set(updating);
    }

    /**
     * Returns the internal buildingsInView list, so the next call clears what an earlier caller
     * still holds.
     */
    public List<Building> getBuildingsInBounds(LatLngBounds currentBoundingBox) {
        if (buildings == null) {
            return null;
        }

        this.buildingsInView.clear(); //Prevent duplicates in buildingsInScope
        final List<Building> bInScope = this.buildingsInView;
        Building bWithMaxArea = null;
        double areaMax = 0;

        for (Building b : buildings) {
            final double[] bb = b.getBoundingBoxAsArray();

            // Check if not in bounds
            if (currentBoundingBox.northeast.longitude < bb[X0] ||
                    currentBoundingBox.southwest.longitude > bb[X1] ||
                    currentBoundingBox.northeast.latitude < bb[Y0] ||
                    currentBoundingBox.southwest.latitude > bb[Y1]) {
                continue;
            }

            final double area = intersectionArea(bb, currentBoundingBox);

            if (area >= areaMax) {
                bWithMaxArea = b;
                areaMax = area;
            }

            bInScope.add(b);
        }

        // Move bWithMaxArea to first position, if its index is greater than 0
        final int indexOfbWithMaxArea = bInScope.indexOf(bWithMaxArea);
        if (indexOfbWithMaxArea > 0 && bInScope.size() > 1) {
            Collections.swap(bInScope, 0, indexOfbWithMaxArea);
        }

        return bInScope;
    }


    public List<Building> getBuildings() {
        return Utils.copyList(buildings);
    }

}

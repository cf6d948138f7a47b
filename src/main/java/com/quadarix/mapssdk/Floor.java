package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A floor of a building (Building.floors, keyed by zIndex). Building.getProcessedFloors stamps
 * the building id, admin id and zIndex.
 */
public class Floor implements MPModelBase, Comparable<Floor> {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("geometry")
    public MultiPolygonGeometry geometry;

    public transient int zIndex;
    public transient String buildingId;
    public transient String buildingAdminID;

    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public MultiPolygonGeometry getGeometry() {
        return geometry;
    }

    /**
     * The outline as polygons of rings of LatLngs; empty without geometry.
     */
    public List<List<List<LatLng>>> getOutlineAsLatLngList() {
        List<List<List<LatLng>>> polygons = new ArrayList<>();
        if (geometry == null || geometry.coordinates == null) {
            return polygons;
        }
        for (double[][][] polygon : geometry.coordinates) {
            List<List<LatLng>> rings = new ArrayList<>(polygon.length);
            for (double[][] ring : polygon) {
                List<LatLng> points = new ArrayList<>(ring.length);
                for (double[] p : ring) {
                    points.add(new LatLng(p[1], p[0]));
                }
                rings.add(points);
            }
            polygons.add(rings);
        }
        return polygons;
    }

    /**
     * Floors sort by zIndex.
     */
    @Override
    public int compareTo(Floor other) {
        return Integer.compare(zIndex, other.zIndex);
    }
}

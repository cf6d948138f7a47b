package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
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
    public PolygonGeometry geometry;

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

    public PolygonGeometry getGeometry() {
        return geometry;
    }

    /**
     * The outline as a list of polygons (here the one polygon) of rings of LatLngs; empty
     * without geometry.
     */
    public List<List<List<LatLng>>> getOutlineAsLatLngList() {
        return geometry != null && geometry.coordinates != null
                ? Collections.singletonList(geometry.getGMSPath()) : Collections.emptyList();
    }

    /**
     * Floors sort by zIndex.
     */
    @Override
    public int compareTo(Floor other) {
        return Integer.compare(zIndex, other.zIndex);
    }
}

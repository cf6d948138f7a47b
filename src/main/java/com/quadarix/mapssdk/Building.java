/*
 * Models one building of a venue as Gson-deserialized data, with its floors keyed by zIndex, and
 * derives floor lists, names, the initial floor, bounds and an MPLocation from it. Floors come
 * from the raw map, but most floor accessors go through getProcessedFloors, which stamps each
 * Floor with this building's id, zIndex and administrative id once. Several results are cached in
 * transient fields once computed and then kept, so floors, geometry and ids should be final before
 * those accessors run. The low two bits of flags record a change status, starting as added.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLngBounds;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Building extends GeoData implements MPModelBase {
    public static final String TAG = "Building";

    @SerializedName("address")
    private String address;
    /**
     * Cache for buildMPLocation; transient so Gson neither reads nor writes it.
     */
    public transient MPLocation mpLocation;

    @SerializedName("externalId")
    private String externalId;

    @SerializedName("id")
    private String id;

    @SerializedName("venueId")
    public String venueId;

    @SerializedName("buildingInfo")
    public BuildingInfo buildingInfo;

    public int parentId;

    @SerializedName("floors")
    public HashMap<Integer, Floor> floors;
    /**
     * Set by getProcessedFloors after the floors are stamped; it is not cleared if floors is
     * replaced.
     */
    public boolean floorObjectsProcessed;
    public int internalId;

    @SerializedName("anchor")
    public Point anchor;

    @SerializedName("administrativeId")
    public String administrativeId;

    @SerializedName("defaultFloor")
    public Integer defaultFloor;

    @SerializedName("geometry")
    public PolygonGeometry geometry;

    /**
     * Lazy caches for getLatLngBoundingBox, getFloorsIndexesNamesMap and getFloors; transient
     * keeps them out of Gson data.
     */
    public transient LatLngBounds mBoundingBox;
    public transient HashMap<Integer, String> mFloorNames;
    public transient List<Floor> mFloorList;

    public int flags;
    /**
     * Only the low two bits of flags hold a status; STATUS_FIELDS_MASK selects them, and the four
     * values use every combination of those bits.
     */
    public static final int STATUS_FIELDS_MASK	=	3;
    public static final int STATUS_NO_CHANGES	=	0;
    public static final int STATUS_ADDED		=	1;
    public static final int STATUS_UPDATED		=	2;
    public static final int STATUS_DELETED		=	3;
    /**
     * Integer.MAX_VALUE means not yet computed and also that no initial floor was found, so that
     * case is recomputed on every call.
     */
    public int initFloorIndex = Integer.MAX_VALUE;

    /* Public interfaces */
    public Building() {
        // Each new instance, whether from Gson or Builder, starts marked as added.
        setFlags(STATUS_ADDED);
    }

    public Point getAnchor() {
        return anchor;
    }

    public String getAdministrativeId() {
        return administrativeId;
    }

    public String getAddress() {
        final String address = this.address;
        // Never null: a missing address reads as an empty string, which buildMPLocation relies on.
        return address != null ? address : "";
    }

    public String[] getAliases() {
        return buildingInfo.getAliases();
    }

    public double[][][] getCoordinates() {
        return geometry.coordinates;
    }

    public double[] getBoundingBox() {
        return geometry.bbox;
    }

    public final double[] getBoundingBoxAsArray() {
        return geometry.bbox;
    }

    public String getExternalId() {
        return externalId;
    }

    public DataField getField(String key) {
        // Returns null when the fields map or the key is null; a missing key also gives null.
        HashMap<String, DataField> fields = buildingInfo.fields;
        if (fields != null && key != null) {
            return fields.get(key);
        }
        return null;
    }

    public Floor getFloorByZIndex(int index) {
        // Reads the raw map, so the Floor may not have been stamped by getProcessedFloors yet;
        // hasFloorIndex uses this too.
        return floors.get(index);
    }

    public int getFloorCount() {
        return floors.size();
    }

    /**
     * Get the zIndex of the initial floor for this building. If a default floor is set for
     * the building, its index will be returned. Otherwise, the lowest non-negative zIndex of this building's floors
     * will be returned. If the building doesn't have any such floors, Integer.MAX_VALUE will be returned.
     *
     * @return zIndex of the initial floor for this building.
     */
    public int getInitFloorZIndex() {
        if(initFloorIndex != Integer.MAX_VALUE) {
            return initFloorIndex;
        }

        // defaultFloor may be null
        int result = getDefaultFloorIndex();
        if(result != Integer.MAX_VALUE) {
            initFloorIndex = result;
            return initFloorIndex;
        }

        // Iterate the HashMap to find the minimum *non-negative* value of zIndex.
        for(int zIndex : getProcessedFloors().keySet()) {
            if(zIndex >= 0 && zIndex < result) {
                result = zIndex;
            }
        }

        initFloorIndex = result;
        if(dbglog.isDeveloperMode()) {
            // The check runs only in developer mode; otherwise MAX_VALUE is returned to the
            // caller.
            Preconditions.checkArgument(initFloorIndex != Integer.MAX_VALUE,"Invalid value for the initial floor index: " + initFloorIndex);
        }
        return initFloorIndex;
    }

    public int getDefaultFloorIndex() {
        return defaultFloor != null ? defaultFloor : Integer.MAX_VALUE;
    }

    public Floor getDefaultFloor() {
        // Null when no default floor is set, or when its zIndex is not a key of the floors map.
        return defaultFloor != null ? getProcessedFloors().get(defaultFloor) : null;
    }

    @Deprecated
    public HashMap<Integer, String> getFloorMap() {
        return getFloorsIndexesNamesMap();
    }

    public List<Floor> getFloors() {
        if (mFloorList == null) {
            // Built once from the processed floors and ordered by Floor's compareTo; later edits
            // to floors do not update it.
            mFloorList = new ArrayList<>(getProcessedFloors().values());
            Collections.sort(mFloorList, Floor::compareTo);
        }

        return mFloorList;
    }

    public HashMap<Integer, String> getFloorsIndexesNamesMap() {
        if(mFloorNames == null) {
            final HashMap<Integer, Floor> floors = getProcessedFloors();
            final int floorsCount = floors.size();

            mFloorNames = new HashMap<>(floorsCount);
            // Maps each zIndex to that floor's displayName, built once like the floor list.
            for(Map.Entry<Integer, Floor> floorEntry : floors.entrySet()) {
                mFloorNames.put(floorEntry.getKey(), floorEntry.getValue().displayName);
            }
        }
        return mFloorNames;
    }

    public boolean hasFloorIndex(int zIndex) {
        return getFloorByZIndex(zIndex) != null;
    }

    public PolygonGeometry getGeometry() {
        return geometry;
    }

    public String getId() {
        return id;
    }

    public Floor getInitFloor(){
        Floor initFloor = getFloorByZIndex(getInitFloorZIndex());

        // The fallback looks up key 0, not the first floor, so it is null when no floor has zIndex
        // 0.
        if(initFloor == null && !getProcessedFloors().isEmpty()){
            initFloor = getProcessedFloors().get(0);
        }
        return initFloor;
    }

    public LatLngBounds getLatLngBoundingBox() {
        if (mBoundingBox != null) {
            return mBoundingBox;
        }

        // A null geometry gives null and leaves the cache empty, so a later call tries again.
        if (geometry != null) {
            mBoundingBox = geometry.getLatLngBounds();
            return mBoundingBox;
        }

        return null;
    }

    public String getName() {
        return buildingInfo.getName();
    }

    public String getVenueId() {
        return venueId;
    }

    public boolean isInside(Point point) {
        return geometry != null && point != null && geometry.isInside(point);
    }

    public void setAnchor(Point point) {
        anchor = point;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Building) {
            // Equality is by id alone, consistent with hashCode.
            return this.id.contentEquals(((Building) obj).id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Builds a MPLocation model based on Building
     * @param venueId Id of venue which the building is a part of
     * @return {@link MPLocation}
     */
    public final MPLocation buildMPLocation(String venueId) {
        // The first result is cached, so later calls return it even when given a different
        // venueId.
        if (mpLocation != null) {
            return mpLocation;
        }

        MPLocation.Builder builder = new MPLocation.Builder(this.id);
        builder.setName(getName())
               .setCategories(Collections.singletonList("building"))
               .setExternalId(externalId)
               .setVenue(venueId)
               .setGeometry(geometry)
               .setLocationType("building")
               .setStatus(this.status)
               .setFloor(0);

        String[] aliases = new String[0];

        if (getAliases() != null) {
            aliases = getAliases();
        }

        // A non-empty address becomes one extra alias at the end: aliases ["A"] and address "B"
        // give ["A", "B"].
        if (!getAddress().isEmpty()) {
            final String address = getAddress();
            if (aliases == null && address == null) {
                throw new IllegalArgumentException("Cannot generate array of generic type w/o class info");
            }
            // Append the address as an extra alias.
            final Object[] extendedAliases = aliases == null
                    ? (Object[]) Array.newInstance(address.getClass(), 1)
                    : Arrays.copyOf(aliases, aliases.length + 1);
            extendedAliases[extendedAliases.length - 1] = address;
            aliases = (String[]) extendedAliases;
        }

        builder.setAliases(aliases);

        mpLocation = builder.build();
        return mpLocation;
    }

    @Override
    public String toString() {
        // Outside developer mode the superclass form is used; in it, floor keys are listed in map
        // order with a trailing comma, such as "0,1,".
        if (dbglog.isDeveloperMode()) {
            String name = buildingInfo != null ? buildingInfo.getName() : "#No Name#";
            StringBuilder fIndices = new StringBuilder();
            for (int k : floors.keySet()) {
                fIndices.append(k).append(',');
            }

            return "Building{" +
                    "administrativeId='" + administrativeId + '\'' +
                    ". buildingName='" + name + "\'" +
                    ", defaultFloor='" + defaultFloor + "\'" +
                    ", floorIndices='" + fIndices + "\'" +
                    '}';
        }
        return super.toString();
    }

    /* States */
    public final void setFlags(int status) {
        // Clears the status bits and ORs in the low two bits of status, keeping every higher bit.
        // With flags 6 and status 1: 6 & ~3 is 4, 1 & 3 is 1, giving 5.
        flags &= ~STATUS_FIELDS_MASK;
        flags |= (status &= STATUS_FIELDS_MASK);
    }

    public final HashMap<Integer, Floor> getProcessedFloors(){
        // The stamping runs once, so call this only after id and administrativeId are final; later
        // changes are not copied into the floors.
        if(!floorObjectsProcessed) {
            for (Map.Entry<Integer, Floor> entry : floors.entrySet()) {
                final Floor floorObject = entry.getValue();
                final int zIndex = entry.getKey();

                floorObject.setBuildingId(id);
                floorObject.setZIndex(zIndex);
                floorObject.buildingAdminID = administrativeId;
            }
            floorObjectsProcessed = true;
        }
        return floors;
    }

    /**
     * Sets only id and administrativeId; floors stays null, so floor accessors need floors
     * assigned before use.
     */
    public static class Builder {
        private String administrativeId;
        private String buildingId;

        /**
         * Set the buildings administrativeId field.
         * @param administrativeId administrativeId
         * @return Builder
         */
        public Builder setAdministrativeId(String administrativeId) {
            this.administrativeId = administrativeId;
            return this;
        }

        /**
         * Set the buildings id field.
         * @param buildingId id
         * @return Builder
         */
        public Builder setBuildingId(String buildingId) {
            this.buildingId = buildingId;
            return this;
        }

        /**
         * Build a Building object from set parameters
         * @return Building
         */
        public Building build() {
            Building building = new Building();
            building.id = buildingId;
            building.administrativeId = administrativeId;
            return building;
        }
    }

    @Deprecated
    public LineStringGeometry getPerimeter() {
        return null;
    }
}

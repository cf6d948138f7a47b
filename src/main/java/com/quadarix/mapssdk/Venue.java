package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLngBounds;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unused"})
public class Venue extends GeoData implements MPModelBase {
    @SerializedName("id")     private String  id;
    @SerializedName("name")   public  String  name;
    @SerializedName("graphId") public  String graphId;

    @SerializedName("anchor")    public Point         anchor;
    @SerializedName("styles")    public List<MapStyle> styles;
    @SerializedName("geometry")  public PolygonGeometry geometry;

    @SerializedName("floorNames")    public HashMap<String, String>  floorNames;
    @SerializedName("defaultFloor")  public Integer                   defaultFloor;

    @SerializedName("venueInfo")     public VenueInfo                venueInfo;
    @SerializedName("tilesUrl")      public String                   tilesUrl;

    @SerializedName("entryPoints")   public Point[] entryPoints;

    public transient LatLngBounds mBoundingBox;
    public static final String TAG="Venue";

    // The four status values fill the two low bits exactly, so STATUS_DELETED (3) equals
    // STATUS_FIELDS_MASK. Bits of flags above the mask are left alone by the status helpers.
    public static final int STATUS_NO_CHANGES = 0x00,
                            STATUS_ADDED      = 0x01,
                            STATUS_UPDATED    = 0x02,
                            STATUS_DELETED    = 0x03,
                            STATUS_FIELDS_MASK    = 0x3;
    public int             flags;

    public int    internalId;
    @SerializedName("externalId") public String externalId;
    private String customerId;

    // Built lazily from entryPoints by getEntryPoints and kept after that.
    private transient List<Point> mEntryPointsList;
    public transient MPLocation  mpLocation;

    // Writes the private id from outside the class and returns it, so a caller can assign and use
    // the value in one expression.
    public static String assignId(Venue venue, String id) {
        venue.id         = id;
        return id;
    }

    public static String assignCustomerId(Venue venue, String customerId) {
        venue.customerId = customerId;
        return customerId;
    }

    // Every newly created venue, including one made by Builder, starts flagged as added.
    public Venue() {
        setStatusFlags(STATUS_ADDED);
    }

    // Replaces only the two status bits. Input is masked first, so 6 is stored as 2. Example:
    // flags 0b1101 with STATUS_UPDATED gives 0b1100 | 0b10 = 0b1110.
    public final void setStatusFlags(int newFlags) {
        flags &= ~STATUS_FIELDS_MASK;               // Clear status fields bits
        newFlags &= STATUS_FIELDS_MASK;             // Retain status fields bits
        flags |= newFlags;                          // Set new status bits.
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Venue) {
            Venue v = (Venue)o;
            // Both ids must be non-null, or contentEquals throws.
            return id.contentEquals(v.id);
        }
        return false;
    }

    /**
     * Returns id of the venue.
     *
     * @return the venue id.
     */
    public String getId() {return id;}

    /**
     * Returns id of the venue's routing graph.
     *
     * @return the venue's routing graph id.
     */
    public String getGraphId() {return graphId;}

    /**
     * Returns the a venue's external id.
     *
     * @return the venue's external id.
     */
    public String getExternalId() {return externalId;}

    /**
     * Sets the a venue's customer id
     */
    public void setCustomerId(String customId) {this.customerId = customId;}
    /**
     * Returns a venue's customer id.
     *
     * @return the venue's customer id.
     */
    public String getCustomerId() {return customerId;}

    /**
     * Returns the name of the venue.
     *
     * @return the name of the venue.
     */
    public String getName() { return name; }

    /**
     * Set the name of the venue.
     *
     * @param venueName The name of the venue.
     */
    public void setName(String venueName) {
        name = venueName;
    }

    /**
     * Returns the VenueInfo object of this Venue.
     * @return the VenueInfo object of this Venue.
     */
    public VenueInfo getVenueInfo() { return venueInfo; }

    /**
     * Gets a data field from the content data of the Venue object.
     * @param fieldKey The key to the field entry in the content node of the location data.
     * @return a DataField object if the fieldKey was a valid reference.
     * @see DataField
     */
    public DataField getField(String fieldKey) {
        // venueInfo must be non-null. An empty field map may have been set to null by
        // VenueCollection.indexVenues, which gives null here.
        if (venueInfo.fields != null && fieldKey != null)
            return venueInfo.fields.get(fieldKey);

        return null;
    }

    /**
     * Returns a point in the center of the Venue.
     *
     * @return the center point of the Venue.
     */
    public Point getAnchor() { return anchor; }

    /**
     * Returns the bounding box of this Venue as double array
     *
     * @return array of four doubles. The array element [0] represents the minimum X (longitude) of the bounding
     *                                The array element [1] represents the minimum Y (latitude) of the bounding
     *                                The array element [2] represents the maximum X (longitude) of the bounding
     *                                The array element [3] represents the maximum Y (latitude) of the bounding

     */
    public final double[] getBoundingBoxAsArray() { return geometry.bbox; }

    // geometry must be non-null here and in getBoundingBoxAsArray.
    public double[][][] getCoordinates() {
        return geometry.coordinates;
    }

    /**
     * Returns the bounding box of this Venue as LatLngBounds
     *
     * @return the bounding box.
     */
    public LatLngBounds getLatLngBoundingBox() {
        // The bounds are computed once and cached. Later changes to geometry are not reflected.
        // With no geometry, null is returned and the next call tries again.
        if (mBoundingBox != null) {
            return mBoundingBox;
        } else if (geometry != null) {
            mBoundingBox = geometry.getLatLngBounds();
            return mBoundingBox;
        } else {
            return null;
        }
    }

    public PolygonGeometry getGeometry() { return geometry; }

    /**
     * Returns the different Styles this Venue supports.
     *
     * @return the different Styles this Venue supports
     */
    @Deprecated
    public List<String> getStyles() {
        // styles must be non-null. The folders come out in the same order as the styles.
        ArrayList<String> folders = new ArrayList<>(styles.size());

        for (MapStyle s : styles)
            folders.add(s.getFolder());

        return folders;
    }

    /**
     * Returns the different Styles this Venue supports.
     * @return A list mapStyles supported by Venue
     */
    public List<MapStyle> getMapStyles() {
        return styles;
    }

    /**
     * Returns the default Style for this Venue or an empty string if there were no styles configured
     *
     * @return the default Style for the Venue
     */
    @Deprecated
    public String getDefaultStyle() {
        // The first configured style is treated as the default.
        return (styles != null && styles.size() > 0) ? styles.get(0).getFolder() : "";
    }

    /**
     * Returns the MapStyle object for the default MapStyle of this Venue.
     * @return the MapStyle object for the default MapStyle of this Venue.
     * @see MapStyle
     */
    public MapStyle getDefaultMapStyle() {
        // Unlike getDefaultStyle, this needs styles to be non-null.
        return (styles.size() > 0) ? styles.get(0) : null;
    }

    /**
     * Checks if a MapStyle object is defined to be available for this Venue.
     * @param inMapStyle A MapStyle object to check
     * @return True is the MapStyle is supported for the Venue.
     * @see MapStyle
     */
    public boolean isMapStyleValid(MapStyle inMapStyle) {
        // Matches with MapStyle.equals. An empty style list always gives false.
        boolean valid = false;
        for (MapStyle s : styles) {
            if (s.equals(inMapStyle)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Returns the floor names of the venue.
     *
     * @return the floor names of the venue.
     */
    @Deprecated
    public HashMap<String, String> getFloorNames() {
        return floorNames;
    }

    /**
     * Returns the floor to use until the user selects another floor.
     *
     * @return the floor to use until the user selects another floor.
     */
    public int getDefaultFloor() {
        // Falls back to floor 0 when no default floor was given.
        int index = 0;
        if (defaultFloor != null) {
            try {
                index = defaultFloor;
            } catch (NumberFormatException nfe) {
                if (dbglog.isDeveloperMode())
                    dbglog.LogE(TAG,String.format("Unable to parse default floor (value: %s)", defaultFloor));
            }
        }
        return index;
    }

    /**
     * Returns the url template used to reference tile resources for an indoor map view.
     * @return the url template used to reference tile resources for an indoor map view.
     */
    public String getTilesUrl() {
        return tilesUrl;
    }

    /**
     * This operation checks if a point is located inside the geometry of the venue.
     * @param inPoint The point to check
     * @return true or false
     */
    public boolean isInside(Point inPoint) {
        // A missing geometry or a null point counts as outside.
        return (geometry != null && inPoint != null ? geometry.isInside(inPoint) : false);
    }

    public Point[] getEntryPointsAsArray() {
        return entryPoints;
    }

    /**
     * Get the list of entry points of the venue.
     *
     * @return List of the venue's entry points
     */
    public List<Point> getEntryPoints() {
        // Cached on first call as a fixed-size list backed by the entryPoints array. entryPoints
        // must be non-null then. A later reassignment of entryPoints does not change the cached
        // list.
        if (mEntryPointsList == null) {
            mEntryPointsList = Arrays.asList(entryPoints);
        }

        return mEntryPointsList;
    }


    /**
     * Returns a string representation of the Venue.
     * @return a string representation of the Venue.
     */
    @Override
    public String toString() { return super.toString(); }

    public Point getPosition() {
        return getAnchor();
    }

    public final MPLocation getLocation() {

        // Built once and cached, so later changes to name, geometry or status are not reflected.
        // venueInfo must be non-null. The floor is always 0.
        if (mpLocation == null) {
            MPLocation.Builder b = new MPLocation.Builder(id);
            b.setName(venueInfo.getName())
                    .setCategories(Collections.singletonList("venue"))
                    .setAliases(venueInfo.getAliases())
                    .setExternalId(this.externalId)
                    .setGeometry(geometry)
                    .setLocationType("venue")
                    .setFloor(0)
                    .setStatus(status);

            mpLocation = b.build();
        }

        return mpLocation;
    }


    //----------------------------------------------------------------------------------------------

    public static class Builder {
        private String venueId;
        private String customerId;

        public Builder() {}

        /**
         * Id and customer id stay null if their setters were not called.
         */
        public Venue build() {
            Venue inst = new Venue();

            Venue.assignId(inst, venueId);
            Venue.assignCustomerId(inst, customerId);

            return inst;
        }

        public Builder setVenueId(String id) { venueId = id; return this; }
        public Builder setCustomerId(String custId) { customerId = custId; return this; }
    }
}

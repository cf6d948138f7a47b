package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.mapspeople.micommon.MILocation;
import com.mapspeople.micommon.MILocationStatus;
import com.mapspeople.micommon.MITextProperty;
import com.quadarix.livesdk.LiveUpdate;
import com.quadarix.livesdk.PositionProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A location: the Location data from the backend (or built by a Builder) together with the search
 * and render state the SDK keeps for it. Two locations are equal when their ids are.
 */
public class MPLocation {

    /** flags: the location's own display rule has an icon (resolved by LocationIconManager). */
    public static final int FLAG_HAS_CMS_ICON = 0x10;
    /** flags: a building or venue location, shown whatever floor is selected. */
    public static final int FLAG_BUILDING = 0x80;

    /** The string id. */
    public String id;
    /** The numeric id the location service knows; LocationManager2.cacheLocations assigns it, -1 before. */
    public int numericId = -1;
    /** The id of the MPLocationSource the location came from. */
    public int sourceId;

    public Location locationData;
    public Geometry geometry;
    public PropertyData properties;
    /** The floor's zIndex, Integer.MAX_VALUE when the location has none. */
    public int floorIndex = Integer.MAX_VALUE;

    public LocationView locationView;
    /** FLAG_* bits derived from the properties. */
    public int flags;
    /** 1: the custom icon was resolved, 2: the display rule sets an image size. */
    public int iconFlags;
    /** Changes not yet drawn: bit 1 asks the view to reload its marker. */
    public int pendingFlags;
    /** An icon set for this location (setIcon), used instead of the display rule's. */
    public MPIconInfo iconInfo;
    /** The icon URL of the location's own display rule, "" when none. */
    public String iconUrl = "";
    public int level;
    public int clusterGroup;
    /** Duration in ms of the next marker move (animateTo); 0 jumps. */
    public int moveDuration;
    public final Map<String, LiveUpdate> liveUpdates = new HashMap<>();

    // Values derived for drawing, reset whenever the data or the language changes.
    public LatLng cachedPosition;
    public LocationDisplayRule cachedDisplayRule;
    public Bitmap cachedIcon;
    public MarkerIcon cachedMarker;
    public String cachedLabel;
    public LatLngBounds cachedBounds;
    public Geometry cachedGeometry;
    public int cachedHash;
    public MILocation cachedInfo;
    public int iconWidth;
    public int iconHeight;
    public int iconSize;
    public final HashMap<String, Object> renderCache = new HashMap<>();

    private boolean visible;

    public MPLocation() {
    }

    public MPLocation(Location location) {
        locationData = location;
        id = location.id;
        geometry = location.geometry;
        setProperties(location.properties, false);
    }

    public MPLocation(Builder builder) {
        this(builder.location);
    }

    /**
     * Takes new properties and derives the floor, flags and icon from them; with reset the cached
     * drawing values are dropped too.
     */
    public void setProperties(PropertyData properties, boolean reset) {
        this.properties = properties;
        floorIndex = Integer.MAX_VALUE;
        flags = 0;
        iconFlags &= ~2;
        iconUrl = "";
        if (properties != null) {
            if (properties.floor != null) {
                try {
                    floorIndex = (int) Math.round(Double.parseDouble(properties.floor));
                } catch (NumberFormatException e) {
                    floorIndex = Integer.MAX_VALUE;
                }
            }
            DisplayRule rule = properties.displayRule;
            if (rule != null && rule.icon != null && !rule.icon.isEmpty()) {
                flags |= FLAG_HAS_CMS_ICON;
                iconUrl = rule.icon;
            }
            if (rule != null && rule.imageSize != null) {
                iconFlags |= 2;
            }
        }
        if (isLocationOfTypeBuilding() || isLocationOfTypeVenue()) {
            flags |= FLAG_BUILDING;
        }
        if (reset) {
            cachedInfo = null;
            cachedPosition = null;
            invalidate();
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return properties != null ? properties.name : null;
    }

    public String getType() {
        return properties != null ? properties.type : null;
    }

    public String getExternalId() {
        return properties != null ? properties.externalId : null;
    }

    public String getVenue() {
        return properties != null ? properties.venue : null;
    }

    /** The administrative id of the building. */
    public String getBuilding() {
        return properties != null ? properties.building : null;
    }

    public int getFloor() {
        return floorIndex;
    }

    public String getFloorName() {
        return properties != null ? properties.floorName : null;
    }

    public String getDescription() {
        return properties != null ? properties.description : null;
    }

    public String getImageURL() {
        return properties != null ? properties.imageurl : null;
    }

    /** The category names (values of the categories map). */
    public List<String> getCategories() {
        if (properties == null || properties.categories == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(properties.categories.values());
    }

    public DataField getField(String key) {
        return properties != null && properties.fields != null ? properties.fields.get(key) : null;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public float getGeometryArea() {
        if (geometry instanceof PolygonGeometry) {
            return ((PolygonGeometry) geometry).getArea();
        }
        if (geometry instanceof MultiPolygonGeometry) {
            return ((MultiPolygonGeometry) geometry).getArea();
        }
        return 0;
    }

    /** The anchor, else the point or the centre of the polygon. */
    public LatLng getLatLng() {
        if (cachedPosition == null) {
            Point point = properties != null ? properties.anchor : null;
            if (point == null && geometry instanceof Point) {
                point = (Point) geometry;
            } else if (point == null && geometry instanceof PolygonGeometry) {
                point = ((PolygonGeometry) geometry).getPosition();
            } else if (point == null && geometry instanceof MultiPolygonGeometry) {
                point = ((MultiPolygonGeometry) geometry).getPosition();
            }
            cachedPosition = point != null ? point.getLatLng() : new LatLng(0, 0);
        }
        return cachedPosition;
    }

    /** The position with the floor as z. */
    public Point getPoint() {
        LatLng latLng = getLatLng();
        return new Point(latLng.latitude, latLng.longitude, floorIndex != Integer.MAX_VALUE ? floorIndex : 0);
    }

    private boolean isLocationType(String type) {
        return properties != null && type.equalsIgnoreCase(properties.locationType);
    }

    public boolean isLocationOfTypeArea() {
        return isLocationType("area");
    }

    public boolean isLocationOfTypeBuilding() {
        return isLocationType("building");
    }

    public boolean isLocationOfTypeVenue() {
        return isLocationType("venue");
    }

    public boolean isLocationOfTypeFloor() {
        return isLocationType("floor");
    }

    /** A location on a floor of a building (not the building or venue itself). */
    public boolean isInsideABuilding() {
        return properties != null && properties.building != null && floorIndex != Integer.MAX_VALUE
                && !isLocationOfTypeBuilding() && !isLocationOfTypeVenue();
    }

    public boolean hasProperties() {
        return properties != null;
    }

    /** The location carries its own display rule from the CMS. */
    public boolean hasCmsDisplayRule() {
        return properties != null && properties.displayRule != null;
    }

    public boolean hasCmsIconInfo() {
        return (flags & FLAG_HAS_CMS_ICON) != 0;
    }

    /** Own icons keep their colours: no tint for them. */
    public boolean ignoresTintColor() {
        return iconInfo != null || hasCmsIconInfo();
    }

    /** A location without a name shows no label. */
    public boolean isLabelHidden() {
        String name = getName();
        return name == null || name.isEmpty();
    }

    /** Shown whatever the zoom, once setMarkerVisible(true) was called. */
    public boolean isVisible() {
        return visible;
    }

    public void setLocationView(LocationView view) {
        locationView = view;
    }

    /** Sets the marker icon: the bitmap with its width and height in px (0 keeps the default size). */
    public void setIcon(Bitmap bitmap, int width, int height) {
        iconInfo = new MPIconInfo();
        iconInfo.setBitmapWithOffset(bitmap, width, height);
        invalidate();
    }

    public Bitmap getMarkerBitmap() {
        return locationView != null && locationView.marker != null ? locationView.marker.bitmap : null;
    }

    public void setIconFlag(int flag) {
        iconFlags |= flag;
    }

    public void setMarkerVisible(boolean visible) {
        this.visible = visible;
        if (locationView != null) {
            locationView.setVisible(visible);
        }
    }

    public void setSelected(boolean selected, boolean animate) {
        if (locationView != null) {
            locationView.setHighlighted(selected);
        }
        invalidate();
    }

    public void showInfoWindow() {
        if (locationView != null) {
            locationView.showInfoWindow();
        }
    }

    public void hideInfoWindow() {
        if (locationView != null) {
            locationView.hideInfoWindow();
        }
    }

    public boolean isInfoWindowShown() {
        return locationView != null && locationView.isInfoWindowShown();
    }

    /** Moves the marker to the point, animated over ms milliseconds. */
    public void animateTo(Point point, int ms) {
        cachedPosition = point.getLatLng();
        moveDuration = ms;
        if (locationView != null) {
            locationView.markDeferredChange(1024);
        }
    }

    /** Marks the location for redrawing. */
    public void invalidate() {
        invalidate(1);
    }

    public void invalidate(int flags) {
        pendingFlags |= flags;
    }

    public void refresh() {
        cachedInfo = null;
        invalidate();
    }

    /** Releases the marker and detaches the view. */
    public void resetView() {
        if (locationView != null) {
            locationView.release();
            locationView = null;
        }
    }

    public LiveUpdate getLiveUpdate(String domainType) {
        return liveUpdates.get(domainType);
    }

    public void setLiveUpdate(LiveUpdate update) {
        liveUpdates.put(update.getDomainType(), update);
        // A position update moves the location.
        PositionProperty position = update.getPositionProperty();
        if (position != null) {
            floorIndex = position.getFloor();
            animateTo(position.getPoint(), 0);
            cachedInfo = null;
        }
        invalidate();
    }

    /**
     * The record the location service searches: names, categories, type, parents, floor,
     * position and status. Built once until the data changes.
     */
    public MILocation getMILocation() {
        MILocation miLocation = cachedInfo;
        if (miLocation != null) {
            return miLocation;
        }
        LocationManager2 manager = LocationManager2.getInstance();
        PropertyData p = properties != null ? properties : new PropertyData();
        String language = LanguageManager.getInstance().getLanguage();

        ArrayList<MITextProperty> texts = new ArrayList<>();
        addText(texts, language, "name", p.name);
        addText(texts, language, "externalId", p.externalId);
        addText(texts, language, "description", p.description);
        addText(texts, language, "floorName", p.floorName);
        addText(texts, language, "locationType", p.locationType);
        if (p.fields != null) {
            for (Map.Entry<String, DataField> field : p.fields.entrySet()) {
                if (field.getValue() != null) {
                    addText(texts, language, field.getKey(), field.getValue().getValue());
                }
            }
        }
        ArrayList<String> aliases = p.aliases != null ? new ArrayList<>(Arrays.asList(p.aliases)) : new ArrayList<>(0);

        ArrayList<Integer> categories = new ArrayList<>();
        if (p.categories != null) {
            for (String key : p.categories.keySet()) {
                int group = manager.indexOfLocationId(key);
                if (group >= 0) {
                    categories.add(group);
                }
            }
        }

        // Parents are the numeric ids of the venue and building locations (MPFilter.setParents).
        ArrayList<Integer> parents = new ArrayList<>(2);
        VenueCollection venues = QuadaRix.getVenues();
        if (venues != null && p.venue != null) {
            Venue venue = venues.getVenueByName(p.venue);
            addParent(parents, manager, venue != null ? venue.getId() : p.venue);
        }
        BuildingCollection buildings = QuadaRix.getBuildings();
        if (buildings != null && p.building != null && !isLocationOfTypeBuilding()) {
            Building building = buildings.getBuildingByAdminId(p.building);
            addParent(parents, manager, building != null ? building.getId() : null);
        }

        LatLng position = getLatLng();
        MICoordinate coordinate = new MICoordinate(position.latitude, position.longitude);
        MICoordinateBounds bounds = new MICoordinateBounds(coordinate, coordinate);
        if (geometry instanceof PolygonGeometry && ((PolygonGeometry) geometry).bbox != null) {
            bounds = ((PolygonGeometry) geometry).getMiCoordinateBounds();
        } else if (geometry instanceof MultiPolygonGeometry && ((MultiPolygonGeometry) geometry).bbox != null) {
            bounds = ((MultiPolygonGeometry) geometry).getMiCoordinateBounds();
        }

        // Every location is searchable; an inactive one is found only when the filter ignores that.
        EnumSet<MILocationStatus> status = EnumSet.of(MILocationStatus.SEARCHABLE);
        if (p.status == null || "active".equalsIgnoreCase(p.status)) {
            status.add(MILocationStatus.ACTIVE);
        }

        miLocation = new MILocation(numericId, manager.indexOfKeyId(p.type), texts, aliases, categories, parents,
                floorIndex != Integer.MAX_VALUE ? floorIndex : 0, coordinate, bounds, status,
                p.activeFrom != null ? p.activeFrom : 0, p.activeTo != null ? p.activeTo : 0);
        cachedInfo = miLocation;
        return miLocation;
    }

    private static void addText(List<MITextProperty> texts, String language, String key, String value) {
        if (value != null && !value.isEmpty()) {
            texts.add(new MITextProperty(language, key, value));
        }
    }

    private static void addParent(List<Integer> parents, LocationManager2 manager, String locationId) {
        MPLocation parent = manager.getLocationById(locationId);
        if (parent != null && parent.numericId != -1) {
            parents.add(parent.numericId);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MPLocation && id != null && id.equals(((MPLocation) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MPLocation{" + id + ", " + getName() + "}";
    }

    /**
     * Builds a location from values (venues, buildings, clusters).
     */
    public static class Builder {

        private final Location location = new Location();

        public Builder(String id) {
            location.id = id;
            location.properties = new PropertyData();
        }

        public Builder setName(String name) {
            location.properties.name = name;
            return this;
        }

        public Builder setCategories(List<String> categories) {
            HashMap<String, String> map = new HashMap<>();
            for (String category : categories) {
                map.put(category, category);
            }
            location.properties.categories = map;
            return this;
        }

        public Builder setAliases(String[] aliases) {
            location.properties.aliases = aliases;
            return this;
        }

        public Builder setExternalId(String externalId) {
            location.properties.externalId = externalId;
            return this;
        }

        public Builder setVenue(String venue) {
            location.properties.venue = venue;
            return this;
        }

        public Builder setBuilding(String building) {
            location.properties.building = building;
            return this;
        }

        public Builder setGeometry(Geometry geometry) {
            location.geometry = geometry;
            return this;
        }

        public Builder setLocationType(String locationType) {
            location.properties.locationType = locationType;
            return this;
        }

        public Builder setType(String type) {
            location.properties.type = type;
            return this;
        }

        public Builder setFloor(int floor) {
            location.properties.floor = String.valueOf(floor);
            return this;
        }

        public Builder setFloorName(String floorName) {
            location.properties.floorName = floorName;
            return this;
        }

        public Builder setStatus(String status) {
            location.properties.status = status;
            return this;
        }

        public Builder setPosition(LatLng position) {
            location.properties.anchor = new Point(position);
            if (location.geometry == null) {
                location.geometry = location.properties.anchor;
            }
            return this;
        }

        public MPLocation build() {
            return new MPLocation(this);
        }
    }
}

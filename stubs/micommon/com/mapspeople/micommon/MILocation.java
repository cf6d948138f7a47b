// Stand-in for MILocation of the native library "micommon" (not served): what MILocationService indexes of
// one location. MPLocation.getMILocation() builds it with the one constructor:
//   id          the location's numeric id (the id getLocations returns)
//   type        the numeric type id that MIFilter's types hold
//   properties  searchable texts; keys "name", "externalId", "description" and each custom field's key
//   aliases     searched by the query field "aliases"; null = none
//   categories  the group ids (MIGroup) of its categories; null = none
//   parents     ids of the locations (e.g. building and venue) it lies directly in; MIFilter's parents
//               match these at depth 1, and at each further depth the parents of those; null = none
//   floor       the floor index that MIFilter's floor ranges test
//   position    its point (near ordering; also the box when bounds is null)
//   bounds      its box (bounds filter); null = the position's point
//   status      ACTIVE / SEARCHABLE flags; null = none
//   activeFrom, activeTo  its active window in epoch seconds; 0 = open on that side
// Two MILocations are equal when their ids are.
package com.mapspeople.micommon;

import java.util.ArrayList;
import java.util.EnumSet;

public final class MILocation {
    final int id;
    final int type;
    final ArrayList<MITextProperty> properties;
    final ArrayList<String> aliases;
    final ArrayList<Integer> categories;
    final ArrayList<Integer> parents;
    final float floor;
    final MICoordinate position;
    final EnumSet<MILocationStatus> status;
    final long activeFrom;
    final long activeTo;
    final double minLat, maxLat, minLng, maxLng;

    public MILocation(int id, int type, ArrayList<MITextProperty> properties, ArrayList<String> aliases,
                      ArrayList<Integer> categories, ArrayList<Integer> parents, float floor, MICoordinate position,
                      MICoordinateBounds bounds, EnumSet<MILocationStatus> status, long activeFrom, long activeTo) {
        this.id = id;
        this.type = type;
        this.properties = properties != null ? properties : new ArrayList<>(0);
        this.aliases = aliases != null ? aliases : new ArrayList<>(0);
        this.categories = categories != null ? categories : new ArrayList<>(0);
        this.parents = parents != null ? parents : new ArrayList<>(0);
        this.floor = floor;
        this.position = position;
        this.status = status != null ? status : EnumSet.noneOf(MILocationStatus.class);
        this.activeFrom = activeFrom;
        this.activeTo = activeTo;
        // Without bounds or position the box is NaN, which no bounds filter overlaps.
        MICoordinate ne = bounds != null ? bounds.northEast : position;
        MICoordinate sw = bounds != null ? bounds.southWest : position;
        minLat = sw != null ? Math.min(sw.lat, ne.lat) : Double.NaN;
        maxLat = sw != null ? Math.max(sw.lat, ne.lat) : Double.NaN;
        minLng = sw != null ? Math.min(sw.lng, ne.lng) : Double.NaN;
        maxLng = sw != null ? Math.max(sw.lng, ne.lng) : Double.NaN;
    }

    boolean isActive(long nowSeconds) {
        return status.contains(MILocationStatus.ACTIVE)
                && (activeFrom <= 0 || nowSeconds >= activeFrom) && (activeTo <= 0 || nowSeconds <= activeTo);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MILocation && ((MILocation) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}

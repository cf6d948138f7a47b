// Stand-in for MILocationService of the native library "micommon" (not served): an in-memory index of the
// MILocations that the registered sources give (pulled on registration, then kept up to date through their
// observer calls), answering getLocations(MIQuery, MIFilter) with the matching location ids. Results keep
// the sources' order unless there is query text (best text match first: the whole text equals a value,
// then a value starts with it, then the rest) or a near point (nearer first, after the text rank).
package com.mapspeople.micommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class MILocationService {

    public static final class CppProxy {
        public static MILocationService create() {
            return new MILocationService();
        }
    }

    private static final float NO_Z_INDEX = 1e9f;

    private final LinkedHashMap<Integer, MILocation> locations = new LinkedHashMap<>();
    private final HashMap<Integer, MIGroup> groups = new HashMap<>();
    private ArrayList<MILocationSource> sources = new ArrayList<>(0);

    private final MILocationsObserver observer = new MILocationsObserver() {
        @Override
        public void onLocationsUpdated(ArrayList<MILocation> updated, MILocationSource source) {
            synchronized (MILocationService.this) {
                for (MILocation location : updated)
                    locations.put(location.id, location);
            }
        }

        @Override
        public void onLocationsDeleted(ArrayList<Integer> locationIds, MILocationSource source) {
            synchronized (MILocationService.this) {
                for (Integer id : locationIds)
                    locations.remove(id);
            }
        }
    };

    /** Replaces the registered sources and reloads the index from the new ones. */
    public synchronized void registerLocationSources(ArrayList<MILocationSource> newSources) {
        for (MILocationSource source : sources)
            source.removeLocationsObserver(observer);
        sources = new ArrayList<>(newSources);
        locations.clear();
        for (MILocationSource source : sources) {
            source.addLocationsObserver(observer);
            for (MILocation location : source.getLocations())
                locations.put(location.id, location);
        }
    }

    public synchronized void setGroups(ArrayList<MIGroup> newGroups) {
        groups.clear();
        for (MIGroup group : newGroups)
            groups.put(group.id, group);
    }

    public synchronized ArrayList<Integer> getLocations(MIQuery query, MIFilter filter) {
        String text = query.text == null ? "" : query.text.trim().toLowerCase(Locale.ROOT);
        String[] words = text.isEmpty() ? null : text.split("\\s+");
        MICoordinate near = query.near;
        boolean hasNear = near != null && (near.lat != 0 || near.lng != 0);
        boolean hasZIndex = hasNear && query.zIndex < NO_Z_INDEX;
        double lngScale = hasNear ? Math.cos(Math.toRadians(near.lat)) : 0;
        HashSet<Integer> categories = toSet(filter.categories);
        HashSet<Integer> ids = toSet(filter.locationIds);
        HashSet<Integer> types = toSet(filter.types);
        HashSet<Integer> parents = toSet(filter.parents);
        MICoordinateBounds bounds = filter.bounds != null && !filter.bounds.isEmpty() ? filter.bounds : null;
        MICoordinateBounds area = filter.geometry != null && filter.geometry.bounds != null
                && !filter.geometry.bounds.isEmpty() ? filter.geometry.bounds : null;
        long now = System.currentTimeMillis() / 1000;

        ArrayList<Hit> hits = new ArrayList<>();
        for (MILocation location : locations.values()) {
            if (!filter.ignoreSearchable && !location.status.contains(MILocationStatus.SEARCHABLE)) continue;
            if (!filter.ignoreActiveFromTo && !location.isActive(now)) continue;
            if (ids != null && !ids.contains(location.id)) continue;
            if (types != null && !types.contains(location.type)) continue;
            if (categories != null && !containsAny(categories, location.categories)) continue;
            if (parents != null && !hasParent(location, parents, filter.depth)) continue;
            if (filter.floorRange != null && !filter.floorRange.contains(location.floor)) continue;
            if (filter.zRange != null && !filter.zRange.contains(location.floor)) continue;
            if (bounds != null && !bounds.overlaps(location.minLat, location.maxLat, location.minLng, location.maxLng)) continue;
            if (area != null && !area.overlaps(location.minLat, location.maxLat, location.minLng, location.maxLng)) continue;
            int rank = 0;
            if (words != null && (rank = textRank(location, query.fields, text, words)) < 0) continue;
            double distance = 0;
            if (hasNear) {
                if (location.position == null) {
                    distance = Double.MAX_VALUE;
                } else {
                    double dLat = location.position.lat - near.lat, dLng = (location.position.lng - near.lng) * lngScale;
                    distance = dLat * dLat + dLng * dLng;
                }
            }
            hits.add(new Hit(location.id, rank, hasZIndex ? Math.abs(location.floor - query.zIndex) : 0, distance));
        }
        if (words != null || hasNear)
            Collections.sort(hits);

        int from = Math.min(Math.max(filter.skip, 0), hits.size());
        int to = filter.take > 0 ? Math.min(hits.size(), from + filter.take) : hits.size();
        ArrayList<Integer> result = new ArrayList<>(to - from);
        for (int i = from; i < to; i++)
            result.add(hits.get(i).id);
        return result;
    }

    /**
     * -1 when a word occurs in none of the asked fields; else 0 when the whole text equals a value,
     * 1 when a value starts with it, 2 otherwise.
     */
    private int textRank(MILocation location, List<String> fields, String text, String[] words) {
        ArrayList<String> values = new ArrayList<>();
        for (String field : fields) {
            if (field.equalsIgnoreCase("aliases")) {
                values.addAll(location.aliases);
            } else if (field.equalsIgnoreCase("categories")) {
                for (Integer id : location.categories) {
                    MIGroup group = groups.get(id);
                    if (group == null) continue;
                    values.addAll(group.aliases);
                    for (MITextProperty property : group.properties)
                        values.add(property.value);
                }
            } else {
                for (MITextProperty property : location.properties)
                    if (field.equalsIgnoreCase(property.key))
                        values.add(property.value);
            }
        }
        int rank = 2;
        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i) == null ? "" : values.get(i).toLowerCase(Locale.ROOT);
            values.set(i, value);
            if (value.equals(text)) rank = 0;
            else if (rank > 1 && value.startsWith(text)) rank = 1;
        }
        for (String word : words) {
            boolean found = false;
            for (String value : values)
                if (value.contains(word)) { found = true; break; }
            if (!found) return -1;
        }
        return rank;
    }

    private static HashSet<Integer> toSet(ArrayList<Integer> list) {
        return list == null || list.isEmpty() ? null : new HashSet<>(list);
    }

    private static boolean containsAny(HashSet<Integer> wanted, List<Integer> values) {
        for (Integer value : values)
            if (wanted.contains(value))
                return true;
        return false;
    }

    /** Depth 1 (or less) looks at the location's own parents, each further level at the parents of those. */
    private boolean hasParent(MILocation location, HashSet<Integer> wanted, int depth) {
        List<Integer> level = location.parents;
        for (int d = 1; ; d++) {
            if (containsAny(wanted, level)) return true;
            if (d >= depth || level.isEmpty()) return false;
            ArrayList<Integer> next = new ArrayList<>();
            for (Integer id : level) {
                MILocation parent = locations.get(id);
                if (parent != null) next.addAll(parent.parents);
            }
            level = next;
        }
    }

    private static final class Hit implements Comparable<Hit> {
        final int id;
        final int rank;
        final float floorDistance;
        final double distance;

        Hit(int id, int rank, float floorDistance, double distance) {
            this.id = id;
            this.rank = rank;
            this.floorDistance = floorDistance;
            this.distance = distance;
        }

        @Override
        public int compareTo(Hit other) {
            if (rank != other.rank) return Integer.compare(rank, other.rank);
            if (distance != other.distance) return Double.compare(distance, other.distance);
            return Float.compare(floorDistance, other.floorDistance);
        }
    }
}

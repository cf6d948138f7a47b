// Stand-in for MILocationClusteringEngine of the native library "micommon" (not served): groups markers of
// one cluster group whose screen rectangles overlap. Markers seed clusters by display rank (highest first);
// a cluster takes every marker of its group that overlaps the cluster's rectangle, which is re-centred on
// its markers with the size the delegate gives for its count (the markers' union when that size is empty),
// until no more join. Only clusters of two or more markers are returned; none once the delegate cancels.
package com.mapspeople.micommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class MILocationClusteringEngine {

    public static final class CppProxy {
        public static MILocationClusteringEngine create() {
            return new MILocationClusteringEngine();
        }
    }

    public ArrayList<MILocationCluster> computeClusters(ArrayList<MILocationDisplayMetadata> markers,
                                                        MILocationClusteringEngineDelegate delegate) {
        ArrayList<MILocationCluster> clusters = new ArrayList<>();
        LinkedHashMap<String, ArrayList<MILocationDisplayMetadata>> groups = new LinkedHashMap<>();
        for (MILocationDisplayMetadata marker : markers) {
            ArrayList<MILocationDisplayMetadata> group = groups.get(marker.clusterId);
            if (group == null) groups.put(marker.clusterId, group = new ArrayList<>());
            group.add(marker);
        }
        for (ArrayList<MILocationDisplayMetadata> group : groups.values()) {
            if (group.size() < 2) continue;
            Collections.sort(group, (a, b) -> Integer.compare(b.displayRank, a.displayRank));
            boolean[] taken = new boolean[group.size()];
            for (int seed = 0; seed < group.size(); seed++) {
                if (taken[seed]) continue;
                if (delegate.clusteringIsCancelled()) return new ArrayList<>(0);
                taken[seed] = true;
                ArrayList<MILocationDisplayMetadata> members = new ArrayList<>();
                members.add(group.get(seed));
                MIRect rect = group.get(seed).rect;
                boolean grown = true;
                while (grown) {
                    grown = false;
                    for (int i = seed + 1; i < group.size(); i++) {
                        if (taken[i] || !rect.overlaps(group.get(i).rect)) continue;
                        taken[i] = true;
                        members.add(group.get(i));
                        rect = clusterRect(members, delegate);
                        grown = true;
                    }
                }
                if (members.size() > 1)
                    clusters.add(toCluster(members, rect));
            }
        }
        return clusters;
    }

    private static MIRect clusterRect(ArrayList<MILocationDisplayMetadata> members, MILocationClusteringEngineDelegate delegate) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        double centreX = 0, centreY = 0;
        for (MILocationDisplayMetadata member : members) {
            MIRect r = member.rect;
            minX = Math.min(minX, r.x);
            minY = Math.min(minY, r.y);
            maxX = Math.max(maxX, r.x + r.width);
            maxY = Math.max(maxY, r.y + r.height);
            centreX += r.x + r.width / 2;
            centreY += r.y + r.height / 2;
        }
        MISize size = delegate.sizeForClusterCount(members.size(), members.get(0).clusterId);
        if (size == null || size.width <= 0 || size.height <= 0)
            return new MIRect(minX, minY, maxX - minX, maxY - minY);
        centreX /= members.size();
        centreY /= members.size();
        return new MIRect(centreX - size.width / 2, centreY - size.height / 2, size.width, size.height);
    }

    private static MILocationCluster toCluster(ArrayList<MILocationDisplayMetadata> members, MIRect rect) {
        ArrayList<Integer> indexes = new ArrayList<>(members.size());
        double lat = 0, lng = 0;
        for (MILocationDisplayMetadata member : members) {
            indexes.add(member.index);
            lat += member.coordinate.lat;
            lng += member.coordinate.lng;
        }
        return new MILocationCluster(indexes, new MICoordinate(lat / members.size(), lng / members.size()), rect);
    }
}

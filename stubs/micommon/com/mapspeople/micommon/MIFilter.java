// Stand-in for MIFilter of the native library "micommon" (not served): the filter part of a location
// search, as MILocationService applies it. Empty id lists filter nothing; a zero-size box filters nothing;
// a location's floor must lie in both floor ranges; take/skip 0 = no limit / none skipped; depth: how many
// levels up from a location its parents are matched against the parents list (1: its own parents).
package com.mapspeople.micommon;

import java.util.ArrayList;

public final class MIFilter {
    final ArrayList<Integer> categories;
    final ArrayList<Integer> locationIds;
    final ArrayList<Integer> types;
    final MICoordinateBounds bounds;
    final MIGeometry geometry;
    final ArrayList<Integer> parents;
    final int take;
    final int skip;
    final MIFloatRange floorRange;
    final MIFloatRange zRange;
    final int depth;
    final boolean ignoreSearchable;
    final boolean ignoreActiveFromTo;

    public MIFilter(ArrayList<Integer> categories, ArrayList<Integer> locationIds, ArrayList<Integer> types,
                    MICoordinateBounds bounds, MIGeometry geometry, ArrayList<Integer> parents, int take, int skip,
                    MIFloatRange floorRange, MIFloatRange zRange, int depth, boolean ignoreSearchable,
                    boolean ignoreActiveFromTo) {
        this.categories = categories;
        this.locationIds = locationIds;
        this.types = types;
        this.bounds = bounds;
        this.geometry = geometry;
        this.parents = parents;
        this.take = take;
        this.skip = skip;
        this.floorRange = floorRange;
        this.zRange = zRange;
        this.depth = depth;
        this.ignoreSearchable = ignoreSearchable;
        this.ignoreActiveFromTo = ignoreActiveFromTo;
    }
}

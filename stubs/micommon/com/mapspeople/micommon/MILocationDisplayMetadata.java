// Stand-in for MILocationDisplayMetadata of the native library "micommon" (not served): one marker as the
// clustering engine sees it: its index in the caller's list, screen anchor, cluster group id (only markers
// of one group cluster together), display rank (higher seeds clusters first), screen rectangle, opacity
// and map coordinate.
package com.mapspeople.micommon;

public final class MILocationDisplayMetadata {
    final int index;
    final MIPoint anchor;
    final String clusterId;
    final int displayRank;
    final MIRect rect;
    final float opacity;
    final MICoordinate coordinate;

    public MILocationDisplayMetadata(int index, MIPoint anchor, String clusterId, int displayRank, MIRect rect,
                                     float opacity, MICoordinate coordinate) {
        this.index = index;
        this.anchor = anchor;
        this.clusterId = clusterId;
        this.displayRank = displayRank;
        this.rect = rect;
        this.opacity = opacity;
        this.coordinate = coordinate;
    }
}

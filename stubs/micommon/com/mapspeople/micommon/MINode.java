// Stand-in for MINode of the native library "micommon" (not served): a routing graph node as NodeData reads it.
package com.mapspeople.micommon;

public final class MINode {
    final MICoordinate position;
    final double altitude;
    final int nodeId;
    final boolean allowPathOptimization;

    public MINode(MICoordinate position, double altitude, int nodeId, boolean allowPathOptimization) {
        this.position = position;
        this.altitude = altitude;
        this.nodeId = nodeId;
        this.allowPathOptimization = allowPathOptimization;
    }

    public MICoordinate getPosition() { return position; }

    public double getAltitude() { return altitude; }

    public int getNodeId() { return nodeId; }

    public boolean getAllowPathOptimization() { return allowPathOptimization; }
}

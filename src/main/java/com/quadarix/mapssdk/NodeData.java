/*
 * Routing-graph node holding a position, an id, links to neighbour node ids and edges, labels,
 * restrictions and a bit set of entry boundaries. Travel mode ids 0 to 3 map to boundary bits
 * through two static tables: one is used for an any-bit test, the other for an exact match. The
 * MINode constructor copies position, altitude, id and the optimization flag but leaves the lists
 * null. The no-arg constructor creates empty lists. Equality compares only nodeId.
 */
package com.quadarix.mapssdk;

import com.mapspeople.micommon.MINode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NodeData implements MPModelBase {

    /* Entry boundary mask values */
    public static final int ANY_ENTRY_BOUNDARY            = 0x01;
    public static final int WALKING_ENTRY_BOUNDARY        = 0x02;
    public static final int DRIVING_ENTRY_BOUNDARY        = 0x04;
    public static final int BIKING_ENTRY_BOUNDARY         = 0x08;
    public static final int TRANSIT_ENTRY_BOUNDARY        = 0x10;

    public static final int ANY_ENTRY_BOUNDARY_MASK       = 0x01;
    public static final int WALKING_ENTRY_BOUNDARY_MASK   = 0x02;
    public static final int DRIVING_ENTRY_BOUNDARY_MASK   = 0x04;
    public static final int BIKING_ENTRY_BOUNDARY_MASK    = 0x08;
    public static final int TRANSIT_ENTRY_BOUNDARY_MASK   = 0x10;

    // Keys are travel mode ids
    public static final HashMap<Integer, Integer> TRAVELMODE_BOUNDARY_VALUE_MAPPING = new HashMap<>();
    static {
        TRAVELMODE_BOUNDARY_VALUE_MAPPING.put( 0, NodeData.WALKING_ENTRY_BOUNDARY );
        TRAVELMODE_BOUNDARY_VALUE_MAPPING.put( 1, NodeData.BIKING_ENTRY_BOUNDARY );
        TRAVELMODE_BOUNDARY_VALUE_MAPPING.put( 2, NodeData.DRIVING_ENTRY_BOUNDARY );
        TRAVELMODE_BOUNDARY_VALUE_MAPPING.put( 3, NodeData.TRANSIT_ENTRY_BOUNDARY );
    }

    public static final HashMap<Integer, Integer> TRAVELMODE_BOUNDARY_MASK_MAPPING = new HashMap<>();
    static {
        TRAVELMODE_BOUNDARY_MASK_MAPPING.put( 0, NodeData.WALKING_ENTRY_BOUNDARY_MASK );
        TRAVELMODE_BOUNDARY_MASK_MAPPING.put( 1, NodeData.BIKING_ENTRY_BOUNDARY_MASK );
        TRAVELMODE_BOUNDARY_MASK_MAPPING.put( 2, NodeData.DRIVING_ENTRY_BOUNDARY_MASK );
        TRAVELMODE_BOUNDARY_MASK_MAPPING.put( 3, NodeData.TRANSIT_ENTRY_BOUNDARY_MASK );
    }

    public RouteCoordinate coordinate;

    public String boundaryValue;

    public int nodeId;
    /**
     * 0 means no boundary.
     */
    public int boundary; // boundary mask/flags

    public boolean allowPathOptimization;

    private MINode miNode;

    public List<Integer> toNodesIds;

    public List<Integer> viaEdgesIds;

    public List<EdgeData> edgesList;

    public HashMap<String, String> labels;

    public List<String> restrictions;

    public int waitTime;

    public final boolean hasBoundary() {
        return boundary != 0;
    }

    /**
     * Example: boundary 0x06 (walking and driving) with mode 2 gives 0x04 & 0x06 != 0, so true;
     * with mode 1 it gives 0x08 & 0x06 = 0, so false. The ANY bit makes every mode match.
     */
    public final boolean isBoundaryForMode( int travelMode ) {
        if( !hasBoundary() )
            return false;
        else if( (boundary & ANY_ENTRY_BOUNDARY) == ANY_ENTRY_BOUNDARY )
            return true;

        return (TRAVELMODE_BOUNDARY_MASK_MAPPING.get( travelMode ) & boundary) != 0;
    }

    /**
     * Needs boundary to equal exactly one mode flag: 0x06 with mode 0 is false, and the ANY bit
     * never matches here.
     */
    public final boolean isExactBoundaryForMode( int travelMode ) {
        if( !hasBoundary() )
            return false;

        return boundary == (TRAVELMODE_BOUNDARY_VALUE_MAPPING.get( travelMode ));
    }

    public final String getLabel( String languageKey ) {
        if( labels != null )
            return labels.get( languageKey );
        return null;
    }

    /**
     * The lists, labels and boundary stay unset with this constructor.
     */
    public NodeData( MINode node ) {
        this.coordinate = new RouteCoordinate();
        this.coordinate.setLng(node.getPosition().getLng());
        this.coordinate.setLat(node.getPosition().getLat());
        this.coordinate.setZIndex( node.getAltitude() );
        this.nodeId = node.getNodeId();
        this.allowPathOptimization = node.getAllowPathOptimization();
    }

    public NodeData() {
        toNodesIds = new ArrayList<Integer>();
        viaEdgesIds = new ArrayList<Integer>();
        edgesList = new ArrayList<EdgeData>();
        restrictions = new ArrayList<String>();
    }

    /**
     * Deprecated. Hard coded to return null.
     *
     * @return always null.
     */
    @Deprecated
    public MINode getMINode() {
        return null;
    }

    @Override
    public boolean equals( Object o ) {
        return o instanceof NodeData && nodeId == ((NodeData)o).nodeId;
    }
}

/*
 * Holds a Gson-deserialized routing graph and answers per-node and per-edge queries over its
 * packed integer arrays. Node rows hold STRIDE coordinate values followed by property values,
 * while an edge's property values sit in sub-array 1 of that edge. Each named property's position
 * is found by scanning the mapping's name list on first use and cached in an index field that is
 * -1 until then. Access arrays become maps keyed by index, and the immutable-node string is parsed
 * once into a BitSet.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

@SuppressWarnings({"unused"})
public final class RouteGraph {

    @SerializedName("graphId")       public String             graphId;
    @SerializedName("nodeMapping")   public PropertyValues nodeMapping;
    @SerializedName("edgeMapping")   public PropertyValues edgeMapping;
    @SerializedName("nodeAccess")    public AccessRestriction[] nodeAccess;
    @SerializedName("edgeAccess")    public AccessRestriction[] edgeAccess;
    // One row per node: x, y and a third coordinate value, then one value per nodeMapping property
    // in mapping order.
    @SerializedName("nodeData")      public int[][]      nodeData;
    // edgeData[edgeId][1] holds the edge's property values in edgeMapping order; no other
    // sub-array is read in this class.
    @SerializedName("edgeData")      public int[][][]    edgeData;
    // Comma-separated node ids and inclusive ranges such as "2,5-7"; see parseRange.
    @SerializedName("immutableNodes") public String      immutableNodes;
    @SerializedName("graphArea")     private PolygonGeometry graphArea;
    @SerializedName("nodeLabels")    private NodeLabel[]  nodeLabels;

    private BitSet immutableNodeSet;
    // Set after the first parse so that a string yielding a null set is not parsed again on each
    // call.
    private boolean immutableParsed;
    // Property indices, resolved lazily from the node and edge mappings
    private int flagsIndex = -1,
                distanceIndex = -1,
                contextIndex = -1,
                highwayIndex = -1;

    private int  floorNameIndex = -1,
                    boundaryIndex = -1,
                    barrierIndex = -1,
                    waitTimeNodeIndex = -1,
                    waitTimeEdgeIndex = -1;

    // Access restrictions keyed by node / edge index, built lazily
    public Map<Integer, List<String>> nodeAccessMap, edgeAccessMap;

    public static int instanceCount = 0;

    public static final String TAG = "aa";

    public RouteGraph() {
        floorNameIndex = boundaryIndex = barrierIndex = -1;
    }

    // When the cached index is still -1 the mapping is rescanned; a property absent from the
    // mapping stays -1 and is rescanned on every call.
    private int getHighwayIndex() {
        if(highwayIndex < 0) indexEdgeKeys();
        return highwayIndex;
    }

    public final int getContextIndex() {

        if(contextIndex < 0) indexEdgeKeys();
        return contextIndex;
    }

    private int getBoundaryIndex() {
        if(boundaryIndex < 0) indexNodeKeys();
        return boundaryIndex;
    }

    public final int getBarrierIndex() {
        if(barrierIndex < 0) indexNodeKeys();
        return barrierIndex;
    }

    // One pass records the position of every known node property at once, so the first lazy getter
    // also resolves the others; unknown names are ignored and a repeated name keeps its last
    // position.
    private void indexNodeKeys() {
        for(int key = 0, max = nodeMapping.properties.length; key < max; key++) {
            switch(nodeMapping.properties[key]) {
                case "waittime":
                    waitTimeNodeIndex = key;
                    break;
                case "boundary":
                    boundaryIndex = key;
                    break;
                case "floorname":
                    floorNameIndex = key;
                    break;
                case "barrier":
                    barrierIndex = key;
                    break;
            }
        }
    }

    private void indexEdgeKeys() {
        for(int key = 0, max = edgeMapping.properties.length; key < max; key++){
            switch (edgeMapping.properties[key]) {
                case "distance":
                    distanceIndex = key;
                    break;
                case "waittime":
                    waitTimeEdgeIndex = key;
                    break;
                case "context":
                    contextIndex = key;
                    break;
                case "highway":
                    highwayIndex = key;
                    break;
                case "flags":
                    flagsIndex = key;
                    break;
            }
        }
    }

    // The boundary value is an index into the boundary string table: with boundaryIndex 1,
    // nodeData[n][4] = 2 selects values[1][2]. An empty table gives "" without reading nodeData.
    public final String getNodeMappedValue(int nodeId) {
        String[] boundaryValues = nodeMapping.values[getBoundaryIndex()];
        if (boundaryValues.length > 0) {
            return boundaryValues[nodeData[nodeId][getBoundaryIndex() + STRIDE]];
        }
        return "";
    }
    // Edge values need no STRIDE offset because they have their own sub-array, and there is no
    // empty-table check here.
    public final String getEdgeMappedValue(int edgeId) {
        return edgeMapping.values[getHighwayIndex()][edgeData[edgeId][1][getHighwayIndex()]];
    }

    public final HashMap<String, String> getNodeLabels(int nodeId) {
        if(nodeLabels == null) return null;
        for(int label = 0, max = nodeLabels.length; label < max; label++) {
            if(nodeLabels[label].index == nodeId) return nodeLabels[label].labels;
        }
        return null;
    }

    // A graph with no area, or with an area that has no coordinates, puts every location outside.
    public final boolean isInsideArea(Point location) {
        return (graphArea != null && graphArea.coordinates.length > 0) ? graphArea.isInside(location) : false;
    }

    public final boolean isNodeRestricted(int nodeId, List<String> accessPrivileges) {
        return checkAccess(nodeAccess, nodeAccessMap, nodeId, accessPrivileges);
    }

    public final boolean isEdgeRestricted(int edgeId, List<String> accessPrivileges) {
        return checkAccess(edgeAccess, edgeAccessMap, edgeId, accessPrivileges);
    }

    // Returns false for every node when immutableNodes is absent or unparseable; otherwise a node
    // is mutable unless its bit is set, so with "2,5-7" node 6 is not mutable and node 3 is.
    public final boolean isNodeMutable(int nodeId) {
        if(immutableNodeSet == null && immutableNodes != null && !immutableParsed) {
            immutableNodeSet = parseRange(immutableNodes);
            immutableParsed = true;
        }
        return (null == immutableNodeSet) ? false : !immutableNodeSet.get(nodeId);
    }

    public final int getEdgeWaitTime(int edgeId) {
        int edgeFlags[] = edgeData[edgeId][1];
        if (waitTimeEdgeIndex < 0) {
            indexEdgeKeys();
        }
        return edgeFlags[waitTimeEdgeIndex];
    }

    public final int getNodeWaitTime(int nodeId){
        int nodeFlags[] = nodeData[nodeId];
        if (waitTimeNodeIndex < 0) {
            indexNodeKeys();
        }
        return nodeFlags[waitTimeNodeIndex + STRIDE];
    }

    public final float getEdgeDistance(int edgeId)
    {
        int edgeFlags[] = edgeData[edgeId][1];
        if(distanceIndex < 0) indexEdgeKeys();
        // Distance is stored as an integer scaled by 1000, so 12500 becomes 12.5.
        return edgeFlags[distanceIndex] * EDGE_CONSTANT;
    }

    public final RouteCoordinate getCoordinate(int nodeId) {
        // x and y are stored as integers times 10^7, so 556761234 yields 55.6761234; the third
        // value is passed through unscaled.
        return new RouteCoordinate(nodeData[nodeId][0] * GRAPH_DATA_CONSTANT, nodeData[nodeId][1] * GRAPH_DATA_CONSTANT, nodeData[nodeId][2]);
    }

    public final int getBoundaryValue(int nodeId) {
        return nodeData[nodeId][getBoundaryIndex() + STRIDE];
    }

    // Builds and caches nodeAccessMap on first use; returns null when there is no access data or
    // the node has no entry.
    public final List<String> getNodeRestrictions(int nodeId) {

        if (nodeAccess == null) return null;
        if (nodeAccessMap == null)
            nodeAccessMap = toRestrictionMap(nodeAccess);

        return nodeAccessMap == null ? null : nodeAccessMap.get(nodeId);
    }

    public final List<String> getEdgeRestrictions(int edgeId) {

        if (edgeAccess == null) return null;
        if (edgeAccessMap == null)
            edgeAccessMap = toRestrictionMap(edgeAccess);

        return edgeAccessMap == null ? null : edgeAccessMap.get(edgeId);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    // Returns true (restricted) only when the id has a restriction list that contains none of the
    // caller's privileges. With restrictions ["staff"], privileges ["staff"] give false, while
    // ["guest"] or null give true. A null cached map is rebuilt for this call only, because
    // accessMap is a local parameter.
    private static boolean checkAccess(AccessRestriction[] access, Map<Integer, List<String>> accessMap, int id, List<String> accessPrivileges) {
        if (access == null)
            return false;

        if (accessMap == null) accessMap = toRestrictionMap(access);
        if (accessMap == null) return false;

        List<String> itemRestrictions = accessMap.get(id);

        if (itemRestrictions == null)
            return false;

        if (accessPrivileges != null) {
            for (String privilege: accessPrivileges) {
                if (itemRestrictions.contains(privilege))
                    return false;
            }
        }

        return true;
    }

    // If two entries share an index, the later one wins.
    private static Map<Integer, List<String>> toRestrictionMap(AccessRestriction[] restrictions) {
        if (restrictions == null) return null;
        HashMap<Integer, List<String>> retval = new HashMap<Integer, List<String>>(restrictions.length);
        for (AccessRestriction r: restrictions) {
            retval.put(r.index, r.restrictions);
        }
        return retval;
    }

    private static final String TRY_AGAIN_BUDDY = "Really, REALLY disappointed in your rangeString";
    // Returns the set of listed ids, or null when any segment is malformed. An empty string gives
    // an empty set, but a non-empty one needs at least one chunk, so ",,," (which has no tokens)
    // gives null.
    private static BitSet parseRange(String rangeString) {

        BitSet range = new BitSet();
        int chunks = -1;
        try {
            StringTokenizer st = new StringTokenizer(rangeString, ",");
            int parsedChunks = 0;

            while (st.hasMoreTokens() && parsedChunks >= 0) {
                String naivelyTokenizedSegment = st.nextToken();
                // split drops trailing empty strings, so "5-" becomes ["5"] and only the endsWith
                // check rejects it; "-3" becomes ["", "3"], and parseInt then throws, which ends
                // in null.
                String[] actualParts = naivelyTokenizedSegment.split("-");
                int rangeStart, rangeEnd;

                if (actualParts.length == 1) {
                    rangeEnd = rangeStart = Integer.parseInt(actualParts[0]);
                } else if (actualParts.length == 2) {
                    rangeStart = Integer.parseInt(actualParts[0]);
                    rangeEnd = Integer.parseInt(actualParts[1]);
                } else {
                    // Three or more parts, as in "1-2-3", mark the segment invalid.
                    rangeStart = rangeEnd = -1;
                }

                // An invalid segment makes the whole range string invalid
                if (rangeStart < 0 || rangeStart > rangeEnd || naivelyTokenizedSegment.endsWith("-")) {
                    parsedChunks = -1;
                    break;
                }
                parsedChunks++;
                // Sets ids rangeStart through rangeEnd inclusive, so "5-7" sets 5, 6 and 7.
                do {
                    range.set(rangeStart);
                } while (++rangeStart <= rangeEnd);
            }
            chunks = parsedChunks;
        } catch (Exception e) {
            dbglog.LogE(TAG, TRY_AGAIN_BUDDY + ": " + rangeString);
        }

        if ((chunks == 0 && rangeString.isEmpty()) || (chunks > 0 && !rangeString.isEmpty())) {
            return range;
        }
        return null;
    }

    private static final int            STRIDE = 3; // number of coordinate values preceding the node properties
    private static final float          EDGE_CONSTANT = 0.001F;
    private static final double         GRAPH_DATA_CONSTANT = 0.0000001d;

}

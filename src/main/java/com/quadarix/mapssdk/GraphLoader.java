package com.quadarix.mapssdk;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quadarix.mapssdk.errors.MIError;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @hide
 */
public final class GraphLoader extends AbstractDataLoader<GraphCollection> {

    /**
     * One entry per route graph, each holding edges in the form [[from node, to node], costs].
     */
    private List<List<List<List<Integer>>>> edgeLists;

    /**
     * Graph data is not localised, and HTTP and offline failures report distinct error codes.
     */
    public GraphLoader() {
        useLocaleKey = false;
        dataKey = "_graph";
        httpErrorCode = 1022;
        offlineErrorCode = 1023;
        this.resourceName = SyncUrls.graphUrl(null, null);
        this.edgeLists = new ArrayList<>();
    }

    @Override
    public final void loadData(OnMPDataReadyListener listener) {
        load(resourceName,
             (data, error) -> buildGraphs(listener, data, error));

    }

    @Override
    public final Object parseString(String response) throws IOException, JsonIOException, JsonSyntaxException {
        // Yields null, not an empty collection, when Gson produces no array.
        Type listType = new TypeToken<RouteGraph[]>() {}.getType();
        RouteGraph[] graphs = new Gson().fromJson(response, listType);
        return graphs != null ? new GraphCollection(graphs) : null;
    }

    @Override
    public final Object parseStream(InputStream is) throws IOException, JsonIOException, JsonSyntaxException {
        Type listType = new TypeToken<RouteGraph[]>() {}.getType();
        RouteGraph[] graphs = new Gson().fromJson(new InputStreamReader(is), listType);
        return graphs != null ? new GraphCollection(graphs) : null;
    }

    /**
     * Rewrites each graph's edgeData in place so every entry is a single two-node edge. Each edge
     * carries its own copy of the full weight array, with negative costs clamped. For example,
     * segments [4,7,9] with weights [3,-1] become [[4,7],[3,0]] and [[7,9],[3,0]].
     */
    private void buildGraphs(OnMPDataReadyListener listener, GraphCollection data, MIError error) {
        if (data != null) {
            // Cleared so a repeated load cannot mix in earlier graphs, because the second pass
            // pairs edgeLists.get(i) with graphs[i].
            edgeLists.clear();
            RouteGraph[] graphs = data.graphs;
            //for each of the route graphs extract the edge sequence and add to graph edgeLists list
            if (graphs != null && graphs.length != 0) {
                for (RouteGraph graph : graphs) {
                    List<List<List<Integer>>> lists = new ArrayList<>();
                    // edge[0] is a node sequence and edge[1] its weights. A sequence of fewer than
                    // two nodes adds no edges.
                    for (int[][] edge : graph.edgeData) {
                        int[] segments = edge[0];
                        int[] weights = edge[1];
                        for (int i = 0, len = segments.length - 1; i < len; i++) {
                            List<List<Integer>> graphEdge = new ArrayList<>();
                            graphEdge.add(Arrays.asList(segments[i], segments[i + 1]));

                            // Negative costs are clamped to zero
                            List<Integer> costs = new ArrayList<>(weights.length);
                            for (int cost : weights) {
                                if (cost < 0) {
                                    cost = 0;
                                }
                                costs.add(cost);
                            }
                            graphEdge.add(costs);
                            lists.add(graphEdge);
                        }
                    }
                    edgeLists.add(lists);
                }

                // Converts the boxed lists back to int arrays. The order still matches graphs
                // because both lists were filled in the same sequence.
                for (int i = 0, g = graphs.length; i < g; i++) {
                    List<List<List<Integer>>> edgeSequence = edgeLists.get(i);
                    int[][][] array = new int[edgeSequence.size()][2][];
                    for (int j = 0, len = array.length; j < len; j++) {
                        List<Integer> edges = edgeSequence.get(j).get(0);
                        List<Integer> weights = edgeSequence.get(j).get(1);

                        int[] edgeArray = new int[edges.size()];
                        int[] weightArray = new int[weights.size()];

                        int idx = 0;
                        for (int val : edges) {
                            edgeArray[idx++] = val;
                        }
                        idx = 0;
                        for (int val : weights) {
                            weightArray[idx++] = val;
                        }
                        array[j][0] = edgeArray;
                        array[j][1] = weightArray;
                    }
                    graphs[i].edgeData = array;
                }
            }
        }
        // Reached on every path, including null data or an error, so the listener is always
        // answered.
        listener.onMPDataReady(data, error);
    }
}

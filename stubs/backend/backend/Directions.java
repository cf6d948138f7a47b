/*
 * Part of the backend stand-in (see StubServer): the directions service. It finds the shortest walk (in time) on the
 * venue's route graph, the same /sync/graph document the SDK downloads (nodes [latE7, lngE7, level, properties...],
 * edges [[node, node...], [properties...]] keyed by nodeMapping/edgeMapping), leaving out edges whose highway the query
 * avoids ("steps", "elevator"...) and edges restricted to app user roles the query doesn't hold. Answers are shaped as
 * the SDK parses them: RouteResult {status, routes: [Route {legs: [RouteLeg {steps: [RouteStep]}]}]} with a leg per
 * floor, and a distance matrix {status, rows: [{elements: [{status, distance, duration}]}]}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

final class Directions {
    private static final double WALKING_SPEED = 1.2; // metres a second
    private static final Gson GSON = new Gson();

    /** An edge between two nodes that the query may use. */
    private static final class Edge {
        final int from, to, wait;
        final double metres;
        final String highway, context;

        Edge(int from, int to, double metres, int wait, String highway, String context) {
            this.from = from;
            this.to = to;
            this.metres = metres;
            this.wait = wait;
            this.highway = highway;
            this.context = context;
        }

        double seconds() {
            return metres / WALKING_SPEED + wait;
        }
    }

    /** A straight piece of the way: from a to b, each {lat, lng, level}. */
    private static final class Segment {
        final double[] a, b;
        final double metres;
        final int wait;
        final String highway, context;

        Segment(double[] a, double[] b, double metres, int wait, String highway, String context) {
            this.a = a;
            this.b = b;
            this.metres = metres;
            this.wait = wait;
            this.highway = highway;
            this.context = context;
        }

        boolean changesFloor() {
            return a[2] != b[2];
        }
    }

    private final int[][] nodes;
    private final Map<Integer, String> floorNames = new HashMap<>();
    private final List<List<Edge>> links = new ArrayList<>();
    private double[] seconds, metres;
    private Edge[] via;

    private Directions(JsonObject graph, Set<String> avoid, Set<String> roles) {
        nodes = GSON.fromJson(graph.get("nodeData"), int[][].class);
        JsonObject nodeMapping = graph.getAsJsonObject("nodeMapping");
        String[][] nodeValues = GSON.fromJson(nodeMapping.get("values"), String[][].class);
        int floorName = key(nodeMapping, "floorname");
        for (int[] node : nodes) {
            links.add(new ArrayList<>());
            floorNames.putIfAbsent(node[2], floorName < 0 ? String.valueOf(node[2]) : value(nodeValues, floorName, node, 3));
        }
        JsonObject edgeMapping = graph.getAsJsonObject("edgeMapping");
        String[][] edgeValues = GSON.fromJson(edgeMapping.get("values"), String[][].class);
        int distance = key(edgeMapping, "distance"), wait = key(edgeMapping, "waittime");
        int context = key(edgeMapping, "context"), highway = key(edgeMapping, "highway");
        Map<Integer, List<String>> restrictions = new HashMap<>();
        for (JsonElement access : graph.has("edgeAccess") ? graph.getAsJsonArray("edgeAccess") : new JsonArray()) {
            restrictions.put(access.getAsJsonObject().get("index").getAsInt(),
                    Arrays.asList(GSON.fromJson(access.getAsJsonObject().get("restrictions"), String[].class)));
        }
        int[][][] edgeData = GSON.fromJson(graph.get("edgeData"), int[][][].class);
        for (int index = 0; index < edgeData.length; index++) {
            int[] path = edgeData[index][0], properties = edgeData[index][1];
            String way = value(edgeValues, highway, properties, 0);
            List<String> restricted = restrictions.get(index);
            if (avoid.contains(way) || restricted != null && !restricted.isEmpty() && restricted.stream().noneMatch(roles::contains)) {
                continue;
            }
            // Like the SDK's GraphLoader, an edge through several nodes becomes one edge per pair with the same properties.
            for (int node = 0; node + 1 < path.length; node++) {
                Edge edge = new Edge(path[node], path[node + 1], properties[distance] / 1000.0,
                        wait < 0 ? 0 : properties[wait], way, value(edgeValues, context, properties, 0));
                links.get(edge.from).add(edge);
                links.get(edge.to).add(edge);
            }
        }
    }

    /** The graph's directions for a query, or null when the solution has no graph with that id. */
    static Directions of(JsonArray graphs, String graphId, Set<String> avoid, Set<String> roles) {
        for (JsonElement graph : graphs) {
            if (graph.getAsJsonObject().get("graphId").getAsString().equals(graphId)) {
                return new Directions(graph.getAsJsonObject(), avoid, roles);
            }
        }
        return null;
    }

    /** The ids of the graphs whose area holds every point ("lat,lng[,level]"). */
    static JsonArray containing(JsonArray graphs, List<String> points) {
        JsonArray ids = new JsonArray();
        for (JsonElement element : graphs) {
            JsonObject graph = element.getAsJsonObject();
            double[][] ring = GSON.fromJson(graph.getAsJsonObject("graphArea").getAsJsonArray("coordinates").get(0), double[][].class);
            boolean all = points != null;
            for (int index = 0; all && index < points.size(); index++) {
                all = inside(ring, point(points.get(index)));
            }
            if (all) {
                ids.add(graph.get("graphId"));
            }
        }
        return ids;
    }

    /** The shortest route between two "lat,lng,level" points; no route when they aren't connected. */
    JsonObject route(String origin, String destination) {
        double[] from = point(origin), to = point(destination);
        int start = nearest(from), end = nearest(to);
        JsonArray routes = new JsonArray();
        search(start);
        if (via[end] != null || start == end) {
            routes.add(route(segments(from, to, start, end)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", "OK");
        result.add("routes", routes);
        return result;
    }

    /** Walking distance and time from each origin to each destination ("P|P|..." of "lat,lng,level"). */
    JsonObject matrix(String origins, String destinations) {
        JsonArray rows = new JsonArray();
        for (String origin : origins.split("\\|")) {
            double[] from = point(origin);
            int start = nearest(from);
            search(start);
            JsonArray elements = new JsonArray();
            for (String destination : destinations.split("\\|")) {
                double[] to = point(destination);
                int end = nearest(to);
                JsonObject element = new JsonObject();
                element.addProperty("status", via[end] != null || start == end ? "OK" : "ZERO_RESULTS");
                if (via[end] != null || start == end) {
                    double snap = metres(from, coordinate(start)) + metres(coordinate(end), to);
                    element.add("distance", distance(metres[end] + snap));
                    element.add("duration", duration(seconds[end] + snap / WALKING_SPEED));
                }
                elements.add(element);
            }
            JsonObject row = new JsonObject();
            row.add("elements", elements);
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", "OK");
        result.add("rows", rows);
        return result;
    }

    /** Dijkstra from a node: fills seconds, metres and via (the edge each reached node was reached by). */
    private void search(int start) {
        seconds = new double[nodes.length];
        metres = new double[nodes.length];
        via = new Edge[nodes.length];
        Arrays.fill(seconds, Double.POSITIVE_INFINITY);
        seconds[start] = 0;
        PriorityQueue<double[]> queue = new PriorityQueue<>(Comparator.comparingDouble((double[] entry) -> entry[0]));
        queue.add(new double[] {0, start});
        while (!queue.isEmpty()) {
            double[] head = queue.poll();
            int node = (int) head[1];
            if (head[0] > seconds[node]) {
                continue;
            }
            for (Edge edge : links.get(node)) {
                int next = edge.from == node ? edge.to : edge.from;
                if (head[0] + edge.seconds() < seconds[next]) {
                    seconds[next] = head[0] + edge.seconds();
                    metres[next] = metres[node] + edge.metres;
                    via[next] = edge;
                    queue.add(new double[] {seconds[next], next});
                }
            }
        }
    }

    /** The way from the origin to the destination: to the start node, along the found edges, and on. */
    private List<Segment> segments(double[] from, double[] to, int start, int end) {
        List<Segment> segments = new ArrayList<>();
        for (int node = end; node != start; ) {
            Edge edge = via[node];
            int previous = edge.from == node ? edge.to : edge.from;
            segments.add(0, new Segment(coordinate(previous), coordinate(node), edge.metres, edge.wait, edge.highway, edge.context));
            node = previous;
        }
        String context = segments.isEmpty() ? "InsideBuilding" : segments.get(0).context;
        segments.add(0, new Segment(from, coordinate(start), metres(from, coordinate(start)), 0, "footway", context));
        segments.add(new Segment(coordinate(end), to, metres(coordinate(end), to), 0, "footway", context));
        segments.removeIf(segment -> segment.metres < 0.5 && !segment.changesFloor());
        return segments.isEmpty() ? List.of(new Segment(from, to, metres(from, to), 0, "footway", context)) : segments;
    }

    /** Steps join straight runs of one kind; a floor change is a step of its own and starts a new leg. */
    private JsonObject route(List<Segment> segments) {
        List<List<List<Segment>>> legs = new ArrayList<>();
        List<String> maneuvers = new ArrayList<>();
        double heading = Double.NaN;
        Segment last = null;
        for (Segment segment : segments) {
            double bearing = segment.changesFloor() ? Double.NaN : bearing(segment.a, segment.b);
            double turn = (bearing - heading + 540) % 360 - 180;
            boolean join = last != null && !last.changesFloor() && !segment.changesFloor()
                    && last.highway.equals(segment.highway) && !(Math.abs(turn) >= 30);
            if (legs.isEmpty() || segment.changesFloor()) {
                legs.add(new ArrayList<>());
            }
            List<List<Segment>> steps = legs.get(legs.size() - 1);
            if (join && !steps.isEmpty()) {
                steps.get(steps.size() - 1).add(segment);
            } else {
                steps.add(new ArrayList<>(List.of(segment)));
                maneuvers.add(maneuver(turn));
            }
            heading = Double.isNaN(bearing) ? heading : bearing;
            last = segment;
        }
        JsonArray legArray = new JsonArray();
        int stepIndex = 0;
        for (List<List<Segment>> leg : legs) {
            JsonArray steps = new JsonArray();
            double legMetres = 0, legSeconds = 0;
            for (List<Segment> step : leg) {
                double stepMetres = 0, stepSeconds = 0;
                JsonArray geometry = new JsonArray();
                geometry.add(coordinate(step.get(0).a));
                for (Segment segment : step) {
                    stepMetres += segment.metres;
                    stepSeconds += segment.metres / WALKING_SPEED + segment.wait;
                    geometry.add(coordinate(segment.b));
                }
                JsonObject json = new JsonObject();
                json.add("distance", distance(stepMetres));
                json.add("duration", duration(stepSeconds));
                json.add("start_location", geometry.get(0));
                json.add("end_location", geometry.get(geometry.size() - 1));
                json.add("geometry", geometry);
                json.addProperty("travel_mode", "WALKING");
                json.addProperty("highway", step.get(0).highway);
                json.addProperty("abutters", step.get(0).context);
                json.addProperty("maneuver", maneuvers.get(stepIndex++));
                steps.add(json);
                legMetres += stepMetres;
                legSeconds += stepSeconds;
            }
            JsonObject json = new JsonObject();
            json.add("distance", distance(legMetres));
            json.add("duration", duration(legSeconds));
            json.add("start_location", steps.get(0).getAsJsonObject().get("start_location"));
            json.add("end_location", steps.get(steps.size() - 1).getAsJsonObject().get("end_location"));
            json.addProperty("start_address", "");
            json.addProperty("end_address", "");
            json.add("steps", steps);
            legArray.add(json);
        }
        JsonObject route = new JsonObject();
        route.add("legs", legArray);
        return route;
    }

    private static String maneuver(double turn) {
        if (Double.isNaN(turn) || Math.abs(turn) < 30) {
            return "straight";
        }
        String side = turn > 0 ? "right" : "left";
        double angle = Math.abs(turn);
        return angle < 60 ? "turn-slight-" + side : angle < 120 ? "turn-" + side : angle < 160 ? "turn-sharp-" + side : "uturn-" + side;
    }

    /** The node on the point's level nearest to it (on any level when none is on it). */
    private int nearest(double[] point) {
        int best = -1;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (int node = 0; node < nodes.length; node++) {
            boolean level = nodes[node][2] == point[2], bestLevel = best >= 0 && nodes[best][2] == point[2];
            double distance = metres(point, coordinate(node));
            if (level && !bestLevel || level == bestLevel && distance < bestDistance) {
                best = node;
                bestDistance = distance;
            }
        }
        return best;
    }

    private double[] coordinate(int node) {
        return new double[] {nodes[node][0] / 1e7, nodes[node][1] / 1e7, nodes[node][2]};
    }

    private JsonObject coordinate(double[] point) {
        JsonObject json = new JsonObject();
        json.addProperty("lat", point[0]);
        json.addProperty("lng", point[1]);
        json.addProperty("zLevel", point[2]);
        json.addProperty("floor_name", floorNames.getOrDefault((int) point[2], String.valueOf((int) point[2])));
        return json;
    }

    private static JsonObject distance(double metres) {
        JsonObject json = new JsonObject();
        json.addProperty("value", Math.round(metres));
        json.addProperty("text", Math.round(metres) + " m");
        return json;
    }

    private static JsonObject duration(double seconds) {
        JsonObject json = new JsonObject();
        json.addProperty("value", Math.round(seconds));
        json.addProperty("text", Math.max(1, Math.round(seconds / 60)) + " min");
        return json;
    }

    /** "lat,lng[,level]" as {lat, lng, level}. */
    private static double[] point(String text) {
        String[] parts = text.split(",");
        if (parts.length < 2) {
            throw new IllegalArgumentException("Not a point: " + text);
        }
        return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                parts.length > 2 ? Math.round(Double.parseDouble(parts[2])) : 0};
    }

    /** Metres between two points, floors aside (equirectangular; fine at venue scale). */
    private static double metres(double[] a, double[] b) {
        double north = (b[0] - a[0]) * 111_320, east = (b[1] - a[1]) * 111_320 * Math.cos(Math.toRadians(a[0]));
        return Math.hypot(north, east);
    }

    /** Degrees clockwise from north. */
    private static double bearing(double[] a, double[] b) {
        return Math.toDegrees(Math.atan2((b[1] - a[1]) * Math.cos(Math.toRadians(a[0])), b[0] - a[0]));
    }

    private static boolean inside(double[][] ring, double[] point) {
        boolean inside = false;
        for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
            if ((ring[i][1] > point[0]) != (ring[j][1] > point[0])
                    && point[1] < (ring[j][0] - ring[i][0]) * (point[0] - ring[i][1]) / (ring[j][1] - ring[i][1]) + ring[i][0]) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static int key(JsonObject mapping, String name) {
        JsonArray properties = mapping.getAsJsonArray("properties");
        for (int index = 0; index < properties.size(); index++) {
            if (properties.get(index).getAsString().equals(name)) {
                return index;
            }
        }
        return -1;
    }

    /** The mapped value of a property of a node (offset 3) or an edge (offset 0). */
    private static String value(String[][] values, int key, int[] row, int offset) {
        return key < 0 || values[key].length == 0 ? "" : values[key][row[key + offset]];
    }
}

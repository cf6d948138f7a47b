/*
 * Stand-in for the servers the indoor-maps SDK (com.quadarix.mapssdk, com.quadarix.livesdk) and the shell's site talk
 * to: one HTTP server (JDK com.sun.net.httpserver) that does their work on a made-up venue kept in a data folder
 * (stubs/backend/data/<solutionId>/). The app reaches it through com.quadarix.mapssdk.BackendSetting: a request for
 * https://<host>/<path> arrives as <base>/<host>/<path>, and is routed here on that host and path:
 *   api.venue-sync.example, api.quadarix.com  content sync /sync/<document>, gateway /<solutionId>/gateway,
 *                                             key check /<solutionId>/api/validateapikey, ping /
 *   api.wayfinding.example                    /<solutionId>/api/directions/<graphId>, .../directions/contains,
 *                                             /<solutionId>/api/distancematrix/<graphId> (Directions)
 *   booking.quadarix.com                      /<solutionId>/api/booking[/userbookings|/locationbookings|/available]
 *   liveapi.venue-platform.example            POST /api/state (latest update per topic), POST /api/update,
 *                                             GET /api/activelivedata (the domain types in the state) (LiveState)
 *   venuedata.example                         /<solutionId>/icons/<name>.png, /<solutionId>/tiles/... (Placeholders)
 *   site                                      the shell's site: pages, /site/login, /site/logout
 * By hand: java -cp <classes and gson, paho> backend.StubServer [port [mqttBrokerUri]] (port 8085 by default, 0 = a
 * free port); it prints its base URL. In-process: StubServer.start(0) ... stop().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME.withZone(ZoneOffset.UTC);

    private final HttpServer server;
    private final VenueData data;
    private final Bookings bookings;
    private final LiveState live = new LiveState();

    private StubServer(HttpServer server, File dataFolder) {
        this.server = server;
        this.data = new VenueData(dataFolder);
        this.bookings = new Bookings(data);
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one), serving the data folder (system property backend.data). */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http, new File(System.getProperty("backend.data", "stubs/backend/data")));
        http.createContext("/", stub::handle);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Also keeps, as live state, every update published on the MQTT broker at that URI (e.g. tcp://127.0.0.1:1883). */
    public void subscribe(String brokerUri) throws Exception {
        live.subscribe(brokerUri);
    }

    public void stop() {
        live.close();
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        if (args.length > 1) {
            stub.subscribe(args[1]);
        }
        System.out.println(stub.baseUrl());
    }

    /** One request: the original host, the original path and the decoded query. */
    static final class Request {
        final String method, host, path;
        final List<String> segments;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final HttpExchange exchange;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String[] parts = exchange.getRequestURI().getRawPath().split("/", 3);
            host = parts.length > 1 ? parts[1].toLowerCase(Locale.ROOT) : "";
            path = "/" + (parts.length > 2 ? decode(parts[2]) : "");
            segments = new ArrayList<>(Arrays.asList(path.substring(1).split("/")));
            segments.removeIf(String::isEmpty);
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = decode(equals < 0 ? pair : pair.substring(0, equals));
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(equals < 0 ? "" : decode(pair.substring(equals + 1)));
            }
        }

        String param(String key) {
            List<String> values = query.get(key);
            return values == null ? null : values.get(0);
        }

        /** A comma-separated parameter as a set (empty when absent). */
        Set<String> set(String key) {
            String value = param(key);
            Set<String> set = new HashSet<>();
            for (String item : value == null ? new String[0] : value.split(",")) {
                if (!item.trim().isEmpty()) set.add(item.trim());
            }
            return set;
        }

        JsonElement body() throws IOException {
            return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        }

        /** The solution id in the first path segment, lower-cased as the SDK sends its key. */
        String solution() {
            return segments.isEmpty() ? "" : segments.get(0).toLowerCase(Locale.ROOT);
        }

        private static String decode(String text) {
            return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
        }
    }

    /** An answer: status, content type and body (null = none). */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        long lastModified;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement value) {
            return new Reply(status, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String type, String text) {
            return new Reply(status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("error", message);
            return json(status, error);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(new Request(exchange));
        } catch (RuntimeException error) {
            reply = Reply.error(400, String.valueOf(error.getMessage()));
        }
        if (reply.lastModified > 0) {
            exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(Instant.ofEpochMilli(reply.lastModified)));
        }
        if (reply.type != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        }
        boolean empty = reply.body == null || reply.status == 204 || reply.status == 304;
        exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!empty) out.write(reply.body);
        }
    }

    private Reply route(Request request) throws IOException {
        switch (request.host) {
            case "api.venue-sync.example":
            case "api.quadarix.com":
                return sync(request);
            case "api.wayfinding.example":
                return routing(request);
            case "booking.quadarix.com":
                return booking(request);
            case "liveapi.venue-platform.example":
                return liveData(request);
            case "venuedata.example":
                return Placeholders.serve(request, data);
            case "site":
                return site(request);
            default:
                return Reply.error(404, "No such host here: " + request.host);
        }
    }

    private Reply sync(Request request) {
        List<String> path = request.segments;
        if (path.isEmpty()) {
            return Reply.text(200, "text/plain", "OK");
        }
        if (path.size() == 2 && path.get(0).equals("sync")) {
            String solution = String.valueOf(request.param("solutionId")).toLowerCase(Locale.ROOT);
            String name = path.get(1).equals("solutions") ? "solution" : path.get(1);
            JsonElement document = data.document(solution, name, request.param("lr"));
            if (document == null) {
                return Reply.error(404, "No " + path.get(1) + " for solution " + solution);
            }
            if (name.equals("locations")) {
                document = VenueData.visibleTo(document.getAsJsonArray(), request.set("appUserRoleIds"));
            }
            long modified = data.lastModified(solution, name);
            if (modified / 1000 <= seconds(request.exchange.getRequestHeaders().getFirst("If-Modified-Since"))) {
                return new Reply(304, null, null);
            }
            Reply reply = Reply.json(200, document);
            reply.lastModified = modified;
            return reply;
        }
        if (path.size() == 2 && path.get(1).equals("gateway")) {
            JsonElement gateway = data.document(request.solution(), "gateway", null);
            return gateway == null ? Reply.error(404, "Unknown solution") : Reply.json(200, gateway);
        }
        if (path.size() == 3 && path.get(2).equals("validateapikey")) {
            return data.has(request.solution()) ? Reply.text(200, "text/plain", "OK") : Reply.error(403, "Invalid API key");
        }
        return Reply.error(404, "Unknown sync path " + request.path);
    }

    private Reply routing(Request request) {
        List<String> path = request.segments;
        if (path.size() != 4 || !path.get(1).equals("api")) {
            return Reply.error(404, "Unknown routing path " + request.path);
        }
        JsonElement graphs = data.document(request.solution(), "graph", request.param("language"));
        if (graphs == null) {
            return Reply.error(404, "Unknown solution");
        }
        if (path.get(2).equals("directions") && path.get(3).equals("contains")) {
            return Reply.json(200, Directions.containing(graphs.getAsJsonArray(), request.query.get("point")));
        }
        Directions directions = Directions.of(graphs.getAsJsonArray(), path.get(3), request.set("avoid"),
                request.set("appUserRoleIds"));
        if (directions == null) {
            return Reply.error(404, "Unknown graph " + path.get(3));
        }
        switch (path.get(2)) {
            case "directions":
                return Reply.json(200, directions.route(request.param("origin"), request.param("destination")));
            case "distancematrix":
                return Reply.json(200, directions.matrix(request.param("origins"), request.param("destinations")));
            default:
                return Reply.error(404, "Unknown routing path " + request.path);
        }
    }

    private Reply booking(Request request) throws IOException {
        List<String> path = request.segments;
        String solution = request.solution();
        if (path.size() < 3 || !path.get(1).equals("api") || !path.get(2).equals("booking") || !data.has(solution)) {
            return Reply.error(404, "Unknown booking path " + request.path);
        }
        String action = path.size() > 3 ? path.get(3) : "";
        switch (request.method + " " + action) {
            case "POST ":
                JsonObject created = bookings.create(solution, request.body().getAsJsonObject());
                return created == null ? Reply.error(409, "The location is not bookable then") : Reply.json(201, created);
            case "DELETE ":
                JsonObject cancelled = bookings.cancel(solution, request.param("bookingId"));
                return cancelled == null ? Reply.error(404, "No such booking") : Reply.json(200, cancelled);
            case "GET userbookings":
                return Reply.json(200, bookings.list(solution, request.param("fromUtc"), request.param("toUtc"),
                        "inviteList", request.param("userId")));
            case "GET locationbookings":
                return Reply.json(200, bookings.list(solution, request.param("fromUtc"), request.param("toUtc"),
                        "locationId", request.param("locationId")));
            case "GET available":
                return Reply.json(200, bookings.available(solution, request));
            default:
                return Reply.error(404, "Unknown booking request " + request.method + " " + request.path);
        }
    }

    private Reply liveData(Request request) throws IOException {
        if (request.method.equals("GET") && request.path.equals("/api/activelivedata")) {
            return Reply.json(200, live.active());
        }
        if (!request.method.equals("POST")) {
            return Reply.error(405, "POST only");
        }
        if (request.path.equals("/api/update")) {
            live.put(request.body());
            return new Reply(204, null, null);
        }
        if (!request.path.equals("/api/state")) {
            return Reply.error(404, "Unknown live-data path " + request.path);
        }
        JsonObject body = request.body().getAsJsonObject();
        if (!body.has("topics") || !body.get("topics").isJsonArray()) {
            return Reply.error(400, "Topics sent to server was invalid");
        }
        JsonElement since = body.get("ifModifiedSince");
        JsonArray state = live.state(body.getAsJsonArray("topics"), since == null || since.isJsonNull() ? null : since.getAsString());
        return state.size() == 0 && since != null ? new Reply(304, null, null) : Reply.json(200, state);
    }

    /** The shell's site: a page per module path, and login/logout answers shaped as the app's login results. */
    private Reply site(Request request) {
        String authority = request.param("authority");
        String page = request.segments.isEmpty() ? "home" : request.segments.get(0);
        if (page.equals("login") || page.equals("logout")) {
            if (authority == null) {
                return Reply.error(400, "authority is required");
            }
            JsonObject result = new JsonObject();
            result.addProperty("action", page);
            result.addProperty("authority", authority);
            if (page.equals("login")) {
                String host = request.exchange.getRequestHeaders().getFirst("Host");
                result.addProperty("token", "http://" + host + "/site/logout?authority=" + encode(authority));
                String timeout = request.param("timeout");
                if (timeout != null) result.addProperty("timeout", Long.parseLong(timeout));
            }
            return Reply.json(200, result);
        }
        String map = encode("/site/map/?venue_id=venue1");
        return Reply.text(200, "text/html", "<!DOCTYPE html><html><head><title>" + page + "</title></head><body><h1>"
                + page + "</h1><ul><li><a href=\"/site/home/\">Home</a></li>"
                + "<li><a href=\"/site/map/?_kgourl_nativeplugin=" + map + "\">Map</a></li>"
                + "<li><a href=\"/site/login?authority=demo\">Log in</a></li>"
                + "<li><a href=\"/site/logout?authority=demo\">Log out</a></li></ul></body></html>");
    }

    /** An HTTP date in epoch seconds, or -1 when absent or unreadable. */
    private static long seconds(String httpDate) {
        try {
            return httpDate == null ? -1 : Instant.from(HTTP_DATE.parse(httpDate)).getEpochSecond();
        } catch (RuntimeException unreadable) {
            return -1;
        }
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}

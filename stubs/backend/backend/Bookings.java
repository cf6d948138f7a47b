/*
 * Part of the backend stand-in (see StubServer): the booking service behind the SDK's MPBookingService. Bookings live
 * in memory per solution: a booking takes a bookable location (properties.bookable in the solution's locations) for a
 * time range that no other booking of that location overlaps. Times are read as the SDK writes them
 * (yyyy-MM-dd'T'HH:mm:ss with Z or an offset, also with the seconds' colon dropped) and written as ISO-8601 UTC.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Bookings {
    private static final Pattern TIME = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):?(\\d{2}):?(\\d{2})(?:\\.\\d+)?(Z|[+-]\\d{2}(?::?\\d{2})?)?");

    private final VenueData data;
    private final Map<String, Map<String, JsonObject>> bookings = new HashMap<>();

    Bookings(VenueData data) {
        this.data = data;
    }

    /** Books the location, or answers null when it isn't bookable or is taken in that time. */
    synchronized JsonObject create(String solution, JsonObject request) {
        String id = request.has("id") && !request.get("id").isJsonNull() ? request.get("id").getAsString() : UUID.randomUUID().toString();
        String locationId = request.get("locationId").getAsString();
        long from = time(request.get("fromUtc").getAsString()), to = time(request.get("toUtc").getAsString());
        JsonObject location = location(solution, locationId);
        if (from >= to || location == null || !bookable(location) || !free(solution, locationId, from, to, id)) {
            return null;
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("id", id);
        booking.addProperty("locationId", locationId);
        booking.addProperty("fromUtc", Instant.ofEpochMilli(from).toString());
        booking.addProperty("toUtc", Instant.ofEpochMilli(to).toString());
        booking.add("inviteList", request.has("inviteList") ? request.get("inviteList") : new JsonArray());
        booking.add("title", request.get("title"));
        booking.add("description", request.get("description"));
        booking.addProperty("managed", true);
        of(solution).put(id, booking);
        return booking;
    }

    synchronized JsonObject cancel(String solution, String bookingId) {
        return of(solution).remove(bookingId);
    }

    /** The bookings overlapping the time range whose field ("locationId", or "inviteList" holding a user) has the value. */
    synchronized JsonArray list(String solution, String fromUtc, String toUtc, String field, String value) {
        long from = time(fromUtc), to = time(toUtc);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject booking : of(solution).values()) {
            JsonElement held = booking.get(field);
            boolean matches = held.isJsonArray() ? held.getAsJsonArray().contains(new JsonPrimitive(value))
                    : held.getAsString().equals(value);
            if (matches && overlaps(booking, from, to)) {
                found.add(booking);
            }
        }
        found.sort(Comparator.comparingLong(booking -> time(booking.get("fromUtc").getAsString())));
        JsonArray array = new JsonArray();
        found.forEach(array::add);
        return array;
    }

    /** The ids of the bookable locations matching the query's venue, floor, building, room, category and type, free in its time range. */
    synchronized JsonArray available(String solution, StubServer.Request request) {
        long from = time(request.param("fromUtc")), to = time(request.param("toUtc"));
        JsonArray ids = new JsonArray();
        for (JsonElement element : data.document(solution, "locations", null).getAsJsonArray()) {
            JsonObject location = element.getAsJsonObject(), properties = location.getAsJsonObject("properties");
            String id = location.get("id").getAsString(), type = request.param("locationType");
            if (bookable(location) && free(solution, id, from, to, null)
                    && matches(request.param("venue"), properties, "venue") && matches(request.param("floor"), properties, "floor")
                    && matches(request.param("building"), properties, "building") && matches(request.param("room"), location, "id")
                    && (request.param("category") == null || properties.getAsJsonObject("categories").has(request.param("category")))
                    && (type == null || matches(type, properties, "locationType") || matches(type, properties, "type"))) {
                ids.add(id);
            }
        }
        return ids;
    }

    private Map<String, JsonObject> of(String solution) {
        return bookings.computeIfAbsent(solution, key -> new HashMap<>());
    }

    private JsonObject location(String solution, String id) {
        for (JsonElement location : data.document(solution, "locations", null).getAsJsonArray()) {
            if (location.getAsJsonObject().get("id").getAsString().equals(id)) {
                return location.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean free(String solution, String locationId, long from, long to, String except) {
        for (JsonObject booking : of(solution).values()) {
            if (booking.get("locationId").getAsString().equals(locationId) && !booking.get("id").getAsString().equals(except)
                    && overlaps(booking, from, to)) {
                return false;
            }
        }
        return true;
    }

    private static boolean bookable(JsonObject location) {
        JsonElement bookable = location.getAsJsonObject("properties").get("bookable");
        return bookable != null && bookable.getAsBoolean();
    }

    private static boolean overlaps(JsonObject booking, long from, long to) {
        return time(booking.get("fromUtc").getAsString()) < to && from < time(booking.get("toUtc").getAsString());
    }

    private static boolean matches(String wanted, JsonObject object, String key) {
        return wanted == null || object.has(key) && object.get(key).getAsString().equalsIgnoreCase(wanted);
    }

    static long time(String text) {
        Matcher match = TIME.matcher(text == null ? "" : text.trim());
        if (!match.matches()) {
            throw new IllegalArgumentException("Not a time: " + text);
        }
        int[] fields = new int[6];
        for (int index = 0; index < 6; index++) {
            fields[index] = Integer.parseInt(match.group(index + 1));
        }
        return LocalDateTime.of(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5])
                .toInstant(ZoneOffset.of(match.group(7) == null ? "Z" : match.group(7))).toEpochMilli();
    }
}

/*
 * Static helpers for casting, formatting coordinates with eight decimals, appending a scale query
 * parameter, list and null checks, a wrapping counter, time-based ids and ARGB alpha.
 */
package com.quadarix.mapssdk;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {
    /**
     * Shared by every nextCounter call; because it starts at 0, the first value returned is 1.
     */
    private static int counter = 0;

    @SuppressWarnings("null")
    public static <T> T castAs(Class<T> type, Object instance) {
        // Gives null for a null instance or one of another type, since isInstance is false for
        // both.
        return type.isInstance(instance) ? type.cast(instance) : null;
    }

    public static String CoordToString(double lat, double lng) {
        // Locale.ROOT keeps '.' as the decimal separator, so (55.5, 12.25) gives
        // "55.50000000,12.25000000".
        return String.format(Locale.ROOT, "%.8f,%.8f", lat, lng);
    }

    public static String CoordToString(double lat, double lng, int floor) {
        return String.format(Locale.ROOT, "%.8f,%.8f,%d", lat, lng, floor);
    }

    public static String CoordToString(double lat, double lng, double distance) {
        return String.format(Locale.ROOT, "%.8f,%.8f,%.8f", lat, lng, distance);
    }

    public static String CoordToString(double c) {
        return String.format(Locale.ROOT, "%.8f", c);
    }

    public static String appendScale(final String tileUrl, float imageScale) {
        String url = tileUrl;
        if (tileUrl == null) return null;
        // Example: "tiles/1.png" with 2.0f becomes "tiles/1.png?scale=2.0", while a URL that
        // already holds '?' gets "&scale=2.0" appended.
        if (tileUrl.indexOf('?') < 0) {
            url += "?scale=" + imageScale;
        } else if (tileUrl.indexOf('?') >= 0) {
            url += "&scale=" + imageScale;
        }
        return url;
    }

    public static <T> List<T> addIfAbsent(List<T> list, T item) {
        // A null list is returned as null, and presence is tested with equals.
        if (list != null && !list.contains(item)) {
            list.add(item);
        }
        return list;
    }

    /** A modifiable copy; null for null. */
    public static <T> List<T> copyList(List<T> list) {
        return list != null ? new java.util.ArrayList<>(list) : null;
    }

    public static <T> List<T> unmodifiableList(List<T> list) {
        return java.util.Collections.unmodifiableList(list);
    }

    // Wraps around to 1 after reaching Integer.MAX_VALUE
    public static int nextCounter() {
        counter = (counter == Integer.MAX_VALUE) ? 1 : ++counter;
        return counter;
    }

    public static String generateUniqueId() {
        long id = System.nanoTime();
        // nanoTime is printed as 24 upper-case hex digits, zero-padded, so 255 gives 22 zeros
        // followed by "FF".
        return String.format("%024X", id);
    }

    public static int withAlpha(int color, int alpha)
    {
        if(alpha < 0 || alpha > 255){
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Shifts bind tighter than & and |, so this is (color & 0x00ffffff) | (alpha << 24);
        // 0x80FF0000 with alpha 255 gives 0xFFFF0000.
        return color & 0x00ffffff | alpha << 24;
    }

    public static boolean isNullOrEmpty(Map<?, ?> m) {
        return null == m || m.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return null == c || c.isEmpty();
    }
}

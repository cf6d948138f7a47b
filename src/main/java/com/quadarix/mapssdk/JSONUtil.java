package com.quadarix.mapssdk;

/**
 * JSON text helpers.
 */
public final class JSONUtil {
    private JSONUtil() {
    }

    /**
     * True for null, blank text or an empty JSON value ("null", "{}", "[]").
     */
    public static boolean isEmpty(String json) {
        if (json == null) {
            return true;
        }
        String trimmed = json.trim();
        return trimmed.isEmpty() || trimmed.equals("null") || trimmed.equals("{}") || trimmed.equals("[]");
    }
}

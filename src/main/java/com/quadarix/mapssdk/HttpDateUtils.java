/*
 * Parses and formats HTTP dates in the RFC 1123 pattern, in GMT with US English day and month
 * names.
 */
package com.quadarix.mapssdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * HTTP dates (RFC 1123, GMT) as in Last-Modified and If-Modified-Since.
 */
public final class HttpDateUtils {

    private HttpDateUtils() {
    }

    /**
     * Builds a new formatter on each call, because SimpleDateFormat is not thread-safe and a
     * shared instance would need locking.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /** 0 for a null or unreadable date. */
    public static long parseHttpDateToMillis(String httpDate) {
        if (httpDate == null) {
            return 0;
        }
        try {
            return format().parse(httpDate).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Takes seconds, unlike the millisecond result of parseHttpDateToMillis; 90 seconds becomes
     * 90000 ms for Date.
     */
    public static String formatHttpDate(long seconds) {
        return format().format(new Date(seconds * 1000));
    }
}

/*
 * Builds the booking service's request URLs and the JSON body for a booking, all rooted at the
 * solution's booking API path. Dates go through one lazily created UTC SimpleDateFormat whose
 * pattern depends on the Android SDK level. Each use gets a clone, so callers never share a
 * formatter. BookingRequest copies an MPBooking into Gson-annotated fields, and
 * getJsonStringForBooking serializes it. The query methods return null when required times are
 * missing; otherwise they append a parameter only for each filter that is set.
 */
package com.quadarix.mapssdk;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class MPBookingServiceUrlBuilder {

    /**
     * Created on first use; every caller of getDateFormat and initDateFormat gets its own copy.
     */
    private static SimpleDateFormat dateFormat;

    public static SimpleDateFormat getDateFormat() {
        return initDateFormat();
    }

    /**
     * Synchronized so that concurrent first calls cannot each create the shared format. A clone is
     * returned because SimpleDateFormat keeps mutable state and is not safe to share across
     * threads.
     */
    private static synchronized SimpleDateFormat initDateFormat () {
        if (dateFormat == null) {
            // Below API 24 the Z pattern writes the UTC offset as "+0000". From 24 the X pattern
            // writes UTC as a trailing "Z".
            if (Build.VERSION.SDK_INT < 24)
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK); //Backward compatible
            else
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.UK);
                // Only the preceding statement belongs to the else, so this runs for whichever
                // format was just created, and both patterns render UTC.
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return (SimpleDateFormat) dateFormat.clone();
    }

    private static String encodeQueryValue (String value) {
        try {
            // URLEncoder turns spaces into "+", which is swapped for %20, so "a b" becomes
            // "a%20b". A literal "+" in the input was already encoded as %2B and is not touched by
            // the replace.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Wire form of a booking. The constructor copies the IDs, participants, title and description
     * and formats the start and end times as UTC strings. The annotations fix the JSON keys; for
     * example, bookingId is sent as "id".
     */
    public static final class BookingRequest {

        public BookingRequest (MPBooking booking){
            this.bookingId = booking.mBookingID;
            this.locationId = booking.mLocationID;
            this.fromUtc = MPBookingServiceUrlBuilder.getDateFormat().format(booking.mStartTime);
            this.toUtc = MPBookingServiceUrlBuilder.getDateFormat().format(booking.mEndTime);
            this.inviteList = booking.mParticipants;
            this.title = booking.mTitle;
            this.description = booking.mDescription;
        }

        @SerializedName("id")
        public String bookingId;

        @SerializedName("locationId")
        public String locationId;

        @SerializedName("fromUtc")
        public String fromUtc;

        @SerializedName("toUtc")
        public String toUtc;

        @SerializedName("inviteList")
        public String[] inviteList;

        @SerializedName("title")
        public String title;

        @SerializedName("description")
        public String description;

    }

    public static String getJsonStringForBooking (MPBooking booking) {

        BookingRequest bookingRequest = new BookingRequest(booking);

        Gson gson = new Gson();

        Type bookingType = new TypeToken<BookingRequest>(){}.getType();

        // The TypeToken supplies BookingRequest's type to Gson so that every annotated field is
        // written under its serialized name.
        return gson.toJson(bookingRequest, bookingType);
    }

    public static String getUrlForCreatingBooking (MPBooking booking, String solutionId) {

        return String.format("https://booking.quadarix.com/%s/api/booking", solutionId);
    }

    public static String getUrlForDeletingBooking (MPBooking booking, String solutionId) {

        String url = String.format("https://booking.quadarix.com/%s/api/booking", solutionId);
        // The delete URL is the create URL plus the bookingId query parameter.
        url = url.concat(String.format("?bookingId=%s", booking.getBookingID()));

        return url;
    }

    public static String getUrlForBookingsUsingQuery (MPBookingsQuery query, String solutionId) {
        String url = null;
        // Returns null when a start or end time is missing, or when neither owner ID nor location
        // is set.
        if (query.getStartTime() == null || query.getEndTime() == null
                || (query.getOwnerID() == null && query.getLocation() == null))
                return url;

        // The owner ID takes precedence. If both an owner ID and a location are set, only the
        // userbookings URL is built, and the location is ignored.
        if (query.getOwnerID() != null) {
            url = String.format("https://booking.quadarix.com/%s/api/booking", solutionId);
            url = url.concat("/userbookings");
            // The formatted times are encoded so that the "+" of "+0000" from the pre-24 pattern
            // reaches the server as %2B rather than being read as a space.
            url = url.concat(String.format("?fromUtc=%s", encodeQueryValue(initDateFormat().format(query.getStartTime()))));
            url = url.concat(String.format("&toUtc=%s", encodeQueryValue(initDateFormat().format(query.getEndTime()))));
            url = url.concat(String.format("&userId=%s", query.getOwnerID()));
        } else if (query.getLocation() != null) {
            url = String.format("https://booking.quadarix.com/%s/api/booking", solutionId);
            url = url.concat("/locationbookings");
            url = url.concat(String.format("?fromUtc=%s", encodeQueryValue(initDateFormat().format(query.getStartTime()))));
            url = url.concat(String.format("&toUtc=%s", encodeQueryValue(initDateFormat().format(query.getEndTime()))));
            url = url.concat(String.format("&locationId=%s", query.getLocation().getId()));
        }

        return url;
    }

    public static String getUrlForBookableLocationsUsingQuery (MPBookableQuery query, String solutionId) {
        String url = null;
        // Unlike the bookings query, a null query is also accepted here and yields null. Venue,
        // floor, building, room, category and type are all optional.
        if (query == null || query.getStartTime() == null || query.getEndTime() == null)
            return url;

        url = String.format("https://booking.quadarix.com/%s/api/booking", solutionId);
        url = url.concat("/available");
        // Only the "+0000" form needs encoding. The X pattern's UTC output ends in "Z" and has no
        // plus sign, so it is appended as formatted.
        if (Build.VERSION.SDK_INT < 24) {
            url = url.concat(String.format("?fromUtc=%s", encodeQueryValue(initDateFormat().format(query.getStartTime()))));
            url = url.concat(String.format("&toUtc=%s", encodeQueryValue(initDateFormat().format(query.getEndTime()))));
        } else {
            StringBuilder fromUtc = new StringBuilder(initDateFormat().format(query.getStartTime()));
            url = url.concat(String.format("?fromUtc=%s", fromUtc.toString()));
            StringBuilder toUtc = new StringBuilder(initDateFormat().format(query.getEndTime()));
            url = url.concat(String.format("&toUtc=%s", toUtc.toString()));
        }

        // Each filter is appended with "&" because the time parameters have already opened the
        // query string with "?". Only the venue name is encoded.
        if (query.getVenue() != null)
            url = url.concat(String.format("&venue=%s", encodeQueryValue(query.getVenue().getName())));

        if (query.getFloorIndex() != null)
            url = url.concat(String.format("&floor=%s", query.getFloorIndex()));

        if (query.getBuilding() != null)
            url = url.concat(String.format("&building=%s", query.getBuilding().getAdministrativeId()));

        if (query.getLocation() != null)
            url = url.concat(String.format("&room=%s", query.getLocation().getId()));

        if (query.getCategory() != null)
            url = url.concat(String.format("&category=%s", query.getCategory()));

        if (query.getLocationType() != null)
            url = url.concat(String.format("&locationType=%s", query.getLocationType()));

        return url;
    }

}

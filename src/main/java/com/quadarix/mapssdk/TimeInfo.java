/*
 * Gson model of a time entry with display text, time zone and a numeric value. value is an
 * Integer, so a missing key gives null, not 0.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class TimeInfo implements MPModelBase {

    @SerializedName("text")
    private String text;

    @SerializedName("time_zone")
    private String time_zone;

    @SerializedName("value")
    private Integer value;

    public String getText() {
        return text;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public Integer getValue() {
        return value;
    }
}

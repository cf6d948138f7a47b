/*
 * Gson model of one transit leg: the departure and arrival stops, each a StopInfo, with their
 * TimeInfo times, plus the headsign, line and stop count. Getters return the parsed objects as
 * they are, and any key missing from the JSON leaves its field null.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class TransitDetails implements MPModelBase {

    @SerializedName("arrival_stop")
    private StopInfo arrival_stop;

    @SerializedName("arrival_time")
    private TimeInfo arrival_time;

    @SerializedName("departure_stop")
    private StopInfo departure_stop;

    @SerializedName("departure_time")
    private TimeInfo departure_time;

    @SerializedName("headsign")
    private String headsign;

    @SerializedName("line")
    private LineInfo line;

    /**
     * This is an Integer rather than an int, so callers must handle null before unboxing.
     */
    @SerializedName("num_stops")
    private Integer num_stops;

    public StopInfo getArrival_stop() {
        return arrival_stop;
    }

    public TimeInfo getArrival_time() {
        return arrival_time;
    }

    public StopInfo getDeparture_stop() {
        return departure_stop;
    }

    public TimeInfo getDeparture_time() {
        return departure_time;
    }

    public String getHeadsign() {
        return headsign;
    }

    public LineInfo getLine() {
        return line;
    }

    public Integer getNum_stops() {
        return num_stops;
    }


}

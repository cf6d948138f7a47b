/*
 * Holds a distance matrix reply as Gson fills it from JSON: an overall status, an optional error
 * message, and rows of elements, each element carrying its own status plus a distance and a
 * duration as RouteProperty values.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A distance matrix answer: one row per origin, one element per destination.
 */
public class DistanceMatrixResponse implements MPModelBase {

    @SerializedName("status")
    public String status;

    /**
     * Gson leaves a field unset when its key is absent from the JSON, so rows, elements, distance
     * and duration can each be null.
     */
    @SerializedName("rows")
    public List<Row> rows;

    @SerializedName("error_message")
    public String errorMessage;

    public static class Row {
        @SerializedName("elements")
        private List<DistanceMatrixElement> elements;

        public List<DistanceMatrixElement> getElements() {
            return elements;
        }
    }

    public static class DistanceMatrixElement {
        @SerializedName("status")
        private String status;

        @SerializedName("distance")
        public RouteProperty distance;

        @SerializedName("duration")
        public RouteProperty duration;

        public String getStatus() {
            return status;
        }
    }
}

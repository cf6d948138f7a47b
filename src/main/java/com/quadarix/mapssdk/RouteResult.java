package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A directions answer: "OK" with the routes, or a status with error_message.
 */
public class RouteResult implements MPModelBase {

    @SerializedName("status")
    private String status;

    @SerializedName("routes")
    private List<Route> routes;

    @SerializedName("error_message")
    public String error_message;

    public String getStatus() {
        return status;
    }

    public List<Route> getRoutes() {
        return routes;
    }
}

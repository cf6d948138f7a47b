/*
 * Gson model of a transit stop with its name and route coordinate. Each field stays null when its
 * key is missing from the JSON.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class StopInfo implements MPModelBase {

    @SerializedName("location")
    private RouteCoordinate location;

    @SerializedName("name")
    private String name;

    public RouteCoordinate getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }


}

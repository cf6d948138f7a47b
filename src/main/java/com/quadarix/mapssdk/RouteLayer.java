/*
 * Holder that Gson fills with a graph id, a list of room ids and a polygon geometry, read from the
 * graphId, roomIdList and geometry keys.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

final class RouteLayer {
    public static final String TAG = "RouteLayer";

    /**
     * Source-only marker annotation with no members or listed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @SerializedName("graphId")
    public String graphId;
    @SerializedName("roomIdList")
    public List<String> roomIds;
    @SerializedName("geometry")
    public PolygonGeometry geometry;

    public RouteLayer() {
    }
}

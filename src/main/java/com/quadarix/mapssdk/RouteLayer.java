package com.quadarix.mapssdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Public fields with a no-argument constructor; all fields stay null until assigned.
 */
final class RouteLayer {
    public static final String TAG = "RouteLayer";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @a6.b_2("graphId")
    public String graphId;
    /**
     * The roomIds field is paired with the string "roomIdList" in its annotation.
     */
    @a6.b_2("roomIdList")
    public List<String> roomIds;
    @a6.b_2("geometry")
    public PolygonGeometry geometry;

    public RouteLayer() {
    }
}

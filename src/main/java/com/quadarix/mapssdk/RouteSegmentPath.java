package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

/**
 * Where a point lies on a route: the leg and step, and its projection onto the route.
 */
public class RouteSegmentPath {
    public int leg = -1;
    public int step = -1;
    public LatLng projection;
}

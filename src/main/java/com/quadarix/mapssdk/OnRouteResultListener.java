package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Receives a route, or the error why there is none.
 */
public interface OnRouteResultListener {
    void onRouteResult(Route route, MIError error);
}

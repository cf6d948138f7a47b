package com.quadarix.mapssdk;

import e.d.c.b0.b;

import java.util.List;

/**
 * The restriction names for one node or edge index. RouteGraph keys its restriction maps by index.
 */
public final class AccessRestriction {
    @b("index") public int      index;
    @b("restrictions") public List<String> restrictions;
}

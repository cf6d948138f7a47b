package com.quadarix.mapssdk;

import java.util.ArrayList;

/**
 * parseString uses this for the ArrayList<Location> target type. The type argument sits in the
 * declared superclass, so this must stay a subclass.
 */
public final class LocationListTypeToken2 extends e.d.c.d0.a<ArrayList<Location>> {

    public final LocationsJsonCache loader;

    public LocationListTypeToken2(LocationsJsonCache loader) {
        this.loader = loader;
    }
}

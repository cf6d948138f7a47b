package com.quadarix.mapssdk;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * The same ArrayList<Location> target type as LocationListTypeToken, which the parsers use. The
 * type argument sits in the declared superclass, so this must stay a subclass.
 */
public final class LocationListTypeToken2 extends TypeToken<ArrayList<Location>> {

    public final LocationsJsonCache loader;

    public LocationListTypeToken2(LocationsJsonCache loader) {
        this.loader = loader;
    }
}

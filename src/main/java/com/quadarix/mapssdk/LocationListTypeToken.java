package com.quadarix.mapssdk;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * parseStream and parseString use this for the ArrayList<Location> target type. The type argument
 * sits in the declared superclass, so this must stay a subclass.
 */
public final class LocationListTypeToken extends TypeToken<ArrayList<Location>> {

    public final LocationsJsonCache loader;

    public LocationListTypeToken(LocationsJsonCache loader) {
        this.loader = loader;
    }
}

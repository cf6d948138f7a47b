package com.quadarix.mapssdk;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * An alternative type token for a list of buildings, created by a BuildingLoader.
 */
public final class BuildingListTypeAlt extends TypeToken<ArrayList<Building>> {

    /**
     * Stored only; nothing in this class reads it.
     */
    private BuildingLoader loader;

    public BuildingListTypeAlt(BuildingLoader loader) {
        this.loader = loader;
    }
}

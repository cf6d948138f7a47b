package com.quadarix.mapssdk;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for a list of buildings, created by a BuildingLoader.
 */
public final class BuildingListType extends TypeToken<ArrayList<Building>> {

    /**
     * Stored only; nothing in this class reads it.
     */
    private BuildingLoader loader;

    public BuildingListType(BuildingLoader loader) {
        this.loader = loader;
    }
}

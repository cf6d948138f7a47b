package com.quadarix.mapssdk;

import java.util.ArrayList;

/**
 * An alternative type token for a list of buildings, created by a BuildingLoader.
 */
public final class BuildingListTypeAlt extends e.d.c.d0.a<ArrayList<Building>> {

    /**
     * Stored only; nothing in this class reads it.
     */
    private BuildingLoader loader;

    public BuildingListTypeAlt(BuildingLoader loader) {
        this.loader = loader;
    }
}

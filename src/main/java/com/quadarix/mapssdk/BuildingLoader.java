/*
 * Loads the building list from JSON text or a stream into a BuildingCollection, and keeps one
 * collection per data key in the inherited cache. When a collection already exists for the current
 * key, merge rewrites it in place instead of replacing it. Existing Building objects stay the same
 * instances and are flagged as updated, added or deleted. clearCache drops per-building floor data
 * before it empties the cache.
 */
package com.quadarix.mapssdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

/**
 * Buildings are cached per key from QuadaRix.buildCurrentDataKey().
 */
public final class BuildingLoader extends AbstractDataLoader<BuildingCollection> {

    {
        useLocaleKey   = true;

        dataKey        = "_buildings_";
        httpErrorCode  = 1009;
        offlineErrorCode = 1010;

        resourceName = SyncUrls.buildingsUrl(null, null);
    }

    @Override
    public final void loadData(OnMPDataReadyListener callbackListener) {
        // The resource name is rebuilt on every load, not only in the initializer, before it is
        // handed to the inherited load.
        load(resourceName = SyncUrls.buildingsUrl(null, null), callbackListener);
    }

    @Override
    public final Object parseString(String s) throws IOException, JsonIOException, JsonSyntaxException {
        // Gson yields null for empty input, and that gives null here rather than an empty
        // collection.
        ArrayList<Building> bList = new Gson().fromJson(s, new BuildingListTypeAlt(this).getType());
        if (bList != null) {
            return new BuildingCollection(bList);
        }
        return null;
    }

    @Override
    public final Object parseStream(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        ArrayList<Building> bList = new Gson().fromJson(new InputStreamReader(stream), new BuildingListType(this).getType());
        if (bList != null) {
            return new BuildingCollection(bList);
        }
        else return null;
    }

    @Override
    public final void merge(Object newObject) {
        BuildingCollection newBuildingCollection = (BuildingCollection) newObject;

        String dataKey = QuadaRix.buildCurrentDataKey();
        BuildingCollection collection = cache.get(dataKey);
        boolean sync = false;
        if (collection != null) {

            // The updating flag covers the whole rewrite and is turned off only after reindexing.
            collection.setUpdatingCollection(true);

            List<Building> newItems = newBuildingCollection.buildings;
            List<Building> mergedBuildings = new ArrayList<>(newItems.size());

            HashMap<String, Building> index = collection.buildingsIds;
            // Walks the new list from the start, so the rebuilt collection keeps the order of the
            // new data.
            for (Building newItem : newItems) {
                // Matching is by id through the old index, and a matched old object is reused so
                // that references held elsewhere see the new values.
                Building item = index.get(newItem.getId());
                if (item != null) {

                    // Update the existing building in place with the new values
                    item.administrativeId = newItem.administrativeId;
                    item.venueId = newItem.venueId;
                    item.anchor = newItem.anchor;
                    item.buildingInfo = newItem.buildingInfo;
                    item.geometry = newItem.geometry;
                    item.floors = newItem.floors;
                    item.defaultFloor = newItem.defaultFloor;

                    // Derived and cached values are reset so they are worked out again from the
                    // new geometry and floors.
                    item.initFloorIndex = Integer.MAX_VALUE;

                    item.mBoundingBox = null;
                    item.mpLocation = null;

                    item.mFloorList = null;
                    item.floorObjectsProcessed = false;
                    item.mFloorNames = null;

                    item.setFlags(Building.STATUS_UPDATED);

                    mergedBuildings.add(item);
                } else {
                    newItem.setFlags(Building.STATUS_ADDED);
                    mergedBuildings.add(newItem);
                }
            }

            // Afterwards only old buildings missing from the new data remain. Example: with old
            // [A, B] and new [B', C], B takes B' values and STATUS_UPDATED, C gets STATUS_ADDED, A
            // is left over and gets STATUS_DELETED, and the list becomes [B, C].
            collection.buildings.removeAll(mergedBuildings);
            if (!collection.buildings.isEmpty()) {
                // Buildings left over are no longer in the new data
                for (Building b : collection.buildings) {
                    b.setFlags(Building.STATUS_DELETED);
                }
            }
            collection.buildings.clear();

            collection.buildings.addAll(mergedBuildings);
            // Called after the list is replaced, because buildingsIds still maps the buildings
            // from before the merge.
            collection.indexBuildings();

            collection.setUpdatingCollection(false);

            sync = true;

        }

        // With no cached collection for the key, the new one is stored as it is and its buildings
        // get no status flags.
        if (!sync) {
            cache.put(dataKey, newBuildingCollection);
        }
    }

    @Override
    public final void clearCache() {

        if (cache == null) {
            return;
        }

        for (Map.Entry<String, BuildingCollection> dataItem : cache.entrySet()) {

            BuildingCollection c = dataItem.getValue();
            int bCount = c.buildings.size();
            int i = bCount - 1;
            while (i >= 0) {
                // Each building's floor list and floor names are cleared and dropped, and
                // floorObjectsProcessed is reset, before the cache itself is emptied.
                Building b = c.buildings.get(i--);
                if (b.mFloorList != null) {
                    b.mFloorList.clear();
                    b.mFloorList = null;
                }
                b.floorObjectsProcessed = false;

                if (b.mFloorNames != null) {
                    b.mFloorNames.clear();
                    b.mFloorNames = null;
                }
            }

        }

        cache.clear();
    }
}

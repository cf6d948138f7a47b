/*
 * Keeps an id index of wrapped locations and sorts each incoming list into added, updated and
 * deleted sets. For a known id, an update reuses the existing MPLocation object, clearing its
 * cached drawing state and taking over the new data, so references held elsewhere see the new
 * content. The three public lists describe only the latest constructor or updateLocations call and
 * are replaced or cleared on the next one.
 */
package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LocationCollection {

    public List<MPLocation> addedLocations = new ArrayList<>();
    public List<MPLocation> updatedLocations = new ArrayList<>();
    public List<String> deletedLocationIds = new ArrayList<>();
    private HashMap<String, MPLocation> locationsIdMap;

    public LocationCollection() {
      locationsIdMap = new HashMap<>();
    }

    /**
     * Replaces the whole index; when ids repeat, the later location wins.
     */
    private void indexLocations(List<MPLocation> locations) {
      locationsIdMap.clear();
      for ( MPLocation mpLocation : locations ) {
        locationsIdMap.put(mpLocation.getId(), mpLocation);
      }
    }

    /**
     * Calls clearEmptyProperties on each source Location, so the caller's objects are changed,
     * then wraps each one in a new MPLocation in the same order.
     */
    private static List<MPLocation> wrapLocations(List<Location> locations) {
      List<MPLocation> dst = new ArrayList<>(locations.size());
      for( Location l : locations ) {
        l.clearEmptyProperties();
        dst.add( new MPLocation(l) );
      }
      return dst;
    }

    /**
     * Every given location is reported as added, since there is no earlier state to compare with.
     */
    @SuppressWarnings("UnusedReturnValue")
    public LocationCollection( List<Location> locations) {
        this();
        List<MPLocation> locationCollection = wrapLocations( locations );
        indexLocations(locationCollection);
        addedLocations = locationCollection;
    }

    /**
     * Compares the new list with the index by id. Known ids are updated in place, unknown ids are
     * added, and indexed locations missing from the new list are reported as deleted.
     */
    public void updateLocations(List<Location> locations) {
        
        addedLocations.clear();
        deletedLocationIds.clear();
        updatedLocations.clear();

        List<MPLocation> sourceLocations = wrapLocations( locations );
     
        for ( MPLocation mpLocation : sourceLocations ) {

            String sid = mpLocation.getId();
            MPLocation existingLocation = locationsIdMap.get( sid );
            
            if (existingLocation != null) {
                // Reset the cached state of the existing location before taking over the new data
                existingLocation.cachedPosition = null;
                existingLocation.cachedDisplayRule = null;
                existingLocation.cachedIcon = null;
                existingLocation.pendingFlags |= 0xe;
                existingLocation.cachedLabel = null;
                existingLocation.iconWidth = 0;
                existingLocation.iconHeight = 0;
                existingLocation.iconSize = 0;
                existingLocation.cachedBounds = null;

                // The existing object takes over data, geometry and properties from the fresh
                // wrapper, and that wrapper never enters the index.
                existingLocation.locationData = mpLocation.locationData;
                existingLocation.geometry = mpLocation.locationData.geometry;
                existingLocation.setProperties( mpLocation.locationData.properties, true );
                LocationView locationView = existingLocation.locationView;
                if (locationView != null) {
                    // Zeroing deferredChanges before markDeferredChange drops whatever was
                    // deferred earlier before the new set is marked on the view.
                    locationView.deferredChanges = 0;
                    locationView.markDeferredChange(3616);
                }
                updatedLocations.add( existingLocation );
            } else {
                addedLocations.add( mpLocation );
            }
        }

        // Handle physically deleted locations.
        for ( MPLocation mpLocation : locationsIdMap.values() ) {
            // An indexed location counts as deleted when no equal entry exists in the new list and
            // it is not among the added ones.
            if (!sourceLocations.contains( mpLocation )) {
                if (!addedLocations.contains( mpLocation)) {
                    deletedLocationIds.add( mpLocation.getId() );
                }
            }
        }

        // Update the map with the updated (existing) and added locations
        // (together they cover every id in sourcedLocations)
        List<MPLocation> indexedLocations = new ArrayList<>( updatedLocations );
        // Rebuilding from these two lists drops deleted ids from the index, so a later update that
        // brings one back treats it as added.
        indexedLocations.addAll( addedLocations );
        indexLocations( indexedLocations );
    }

    @Override
    public String toString() {
        return "LocationCollection{" +
                "mAddedLocations=" + addedLocations +
                ", mUpdatedLocations=" + updatedLocations +
                ", mDeletedLocations=" + deletedLocationIds +
                ", mLocationsIdMap=" + locationsIdMap +
                '}';
    }
}

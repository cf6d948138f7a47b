/*
 * Loads venues as a JSON array, wraps them in a VenueCollection, and merges a fresh download into
 * the collection already cached under the current data key. The merge keeps the existing Venue
 * objects for ids still present and copies the new fields onto them. Venues that are new are
 * flagged added, and cached venues missing from the download are flagged deleted and dropped from
 * the list.
 */
package com.quadarix.mapssdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public final class VenueCollectionLoader extends AbstractDataLoader {

    /**
     * Sets the cache key, the locale use, the error codes and the resource name for the base
     * loader.
     */
    public VenueCollectionLoader(){
        useLocaleKey=true;
        dataKey="_venues_";
        httpErrorCode = 1007;
        offlineErrorCode = 1008;
        resourceName=SyncUrls.venuesUrl(null, null);
    }


    @Override
    public final void loadData(OnMPDataReadyListener listener) {
        // Recomputes the venues URL on each call instead of reusing the one built in the
        // constructor.
        load(resourceName = SyncUrls.venuesUrl(null, null), listener);
    }

    @Override
    public final void merge(Object result) {

        final VenueCollection newData = (VenueCollection) result;
        final String cacheKey = QuadaRix.buildCurrentDataKey();
        // A merge happens only when a collection is already cached under this key; otherwise the
        // new collection is stored as it is, below.
        VenueCollection data = (VenueCollection) cache.get(cacheKey);
        boolean updated = false;
        if(data != null) {
            // The updating flag stays set through the whole merge and is cleared only after
            // reindexing.
            data.setUpdatingCollection(true);

            List<Venue> venues = newData.venues;
            int nVenues = venues.size();
            // Maps each id to its cached venue, so a fetched venue with a known id updates that
            // object instead of replacing it.
            final HashMap<String, Venue> existingIds = data.venuesIds;

            final ArrayList<Venue> newList = new ArrayList<Venue>(nVenues);
            Venue newVenue;
            // Walking forwards keeps newList in the order of the fetched list.
            for (int i = 0; i < nVenues; ++i) {
                newVenue = venues.get(i);
                Venue venue = existingIds.get(newVenue.getId());
                if (venue != null) {
                    venue.name = newVenue.name;
                    venue.anchor = newVenue.anchor;
                    venue.venueInfo = newVenue.venueInfo;
                    venue.geometry = newVenue.geometry;
                    venue.floorNames = newVenue.floorNames;
                    venue.defaultFloor = newVenue.defaultFloor;
                    venue.graphId = newVenue.graphId;
                    venue.tilesUrl = newVenue.tilesUrl;
                    venue.styles = newVenue.styles;
                    venue.entryPoints = newVenue.entryPoints;
                    venue.externalId = newVenue.externalId;
                    // The bounding box and location are reset so they are not kept from the old
                    // geometry and anchor.
                    venue.mBoundingBox = null;
                    venue.mpLocation = null;
                    venue.setStatusFlags(Venue.STATUS_UPDATED);
                    newList.add(venue);
                } else {
                    newVenue.setStatusFlags(Venue.STATUS_ADDED);
                    newList.add(newVenue);
                }
            }

            // Known venues went into newList as the same cached objects, so after removeAll only
            // the cached venues absent from the download remain. Example: with A and B cached and
            // B and C fetched, only A is left here.
            data.venues.removeAll(newList);

            if (!data.venues.isEmpty()) {
                for (Venue v : data.venues) {
                    // The venues left over are flagged deleted before the list is rebuilt; in the
                    // example A is flagged and the list ends up holding B and C in the fetched
                    // order.
                    v.setStatusFlags(Venue.STATUS_DELETED);
                }
            }

            data.venues.clear();

            // The contents are replaced while the list object stays the same, so anything holding
            // data.venues sees the merged list.
            data.venues.addAll(newList);
            //In case we added/removed a venue.
            data.indexVenues();
            data.setUpdatingCollection(false);
            updated = true;

        }

        // updated is true only after an in-place merge; with no cached collection, newData becomes
        // the cache entry.
        if(!updated){
            cache.put(cacheKey, newData);
        }
    }


    @Override
    public final Object parseString(String content) throws IOException, JsonIOException, JsonSyntaxException {
        ArrayList<Venue> venues = new Gson().fromJson(content, new TypeToken<ArrayList<Venue>>(){}.getType());
        // A null result from Gson is returned as null instead of being wrapped in an empty
        // collection.
        return venues != null ? new VenueCollection(venues) : null;
    }

    @Override
    public final Object parseStream(InputStream stream) throws IOException, JsonIOException, JsonSyntaxException {
        // InputStreamReader here uses the platform default charset.
        ArrayList<Venue> venues = new Gson().fromJson(new InputStreamReader(stream), new TypeToken<ArrayList<Venue>>(){}.getType());
        return venues != null ?  new VenueCollection(venues) : null;
    }
}

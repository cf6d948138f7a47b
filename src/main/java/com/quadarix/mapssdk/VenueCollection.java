package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The VenueCollection is the class used to handle a collection of venue objects.
 */
@SuppressWarnings({"unused"})
public class VenueCollection implements MPModelBase {

    public List<Venue> venues;

    private Venue      defaultVenue;
    private List<Venue> mVenuesInView;

    // A position in venues, not an id. indexVenues never resets it.
    private int currentVenueIndex = 0;

    public  HashMap<String, Venue> venuesIds;   // Hash for fast retrieval by id.
    private HashMap<String, Venue> venuesNameHash; // Hash for fast retrieval by name.

    private final AtomicBoolean updatingCollection = new AtomicBoolean();

    /**
     * Creates a collection from a list of venue objects.
     * @param inVenues A list of venue objects
     */
    public VenueCollection(List<Venue> inVenues) {
        // The list is kept by reference and must be non-null.
        this.venues = inVenues;

        int numVenues = inVenues.size();
        // Must exist before indexVenues runs, because indexVenues reads it.
        mVenuesInView = new ArrayList<>();

        venuesIds       = new HashMap<>(numVenues);
        venuesNameHash  = new HashMap<>(numVenues);

        indexVenues();
    }

    /**
     * For internal use primarily.
     * @hide
     * @param inCoordinate A coordinate to check the distance from
     * @param inVenues A list of possible venues to which the coordinate should belong
     * @return A venue that the coordinate seems to belong to
     */
    public static Venue getVenueClosestToCameraTarget(LatLng inCoordinate, List<Venue> inVenues ) {

        // Returns the venue with the smallest squared distance from the coordinate to any edge of
        // its rings. Coordinates are read as [lng, lat]. Returns null on null or empty input. On a
        // tie the earlier venue is kept, because the test is strict.
        Venue closestVenue = null;

        if ( inCoordinate != null && inVenues != null && !inVenues.isEmpty() ) {

            double minDist = Double.MAX_VALUE;

            double lng = inCoordinate.longitude;
            double lat = inCoordinate.latitude;

            for ( Venue v : inVenues ) {
                // Must examine each poly in the geometry item.
                double[][][] coordinates = v.getCoordinates();
                for (double[][] coordinateList : coordinates) {
                    // Walks each ring from its last vertex backwards, pairing neighbours. A
                    // one-point ring yields no segment. An empty ring throws at index -1.
                    int lastIndex = coordinateList.length - 1;
                    double[] p1 = coordinateList[lastIndex];
                    for (int j = lastIndex-1; j >= 0; j--) {
                        double[] p2 = coordinateList[j];
                        double dist = FastSphericalUtils.getSquaredDistanceToLine(lng, lat, p1[0], p1[1], p2[0], p2[1]);
                        if (dist < minDist) {
                            minDist = dist;
                            closestVenue = v;
                        }
                        p1 = p2;
                    }
                }
            }
        }
        return closestVenue;
    }

    /**
     * Indexes the venues by id and name and removes empty aliases and fields.
     */
    public final void indexVenues() {

        // Entries are only added here, never cleared. A later venue with the same id or lowercased
        // name replaces the earlier entry. Each venue needs non-null venueInfo and name.
        HashMap<String, Venue> idHash = venuesIds;   // Hash for fast retrieval by id.
        HashMap<String, Venue> nameHash  = venuesNameHash;  // Hash for fast retrieval by name.

        for (Venue venue : venues) {
            VenueInfo venueInfo = venue.venueInfo;
            // Empty alias arrays and field maps become null, so callers see null for "none".
            if (venueInfo.aliases != null && venueInfo.aliases.length == 0) {
                venueInfo.aliases = null;
            }
            if (venueInfo.fields != null && venueInfo.fields.size() == 0) {
                venue.venueInfo.fields = null;
            }
            idHash.put(venue.getId(), venue);
            // Lowercased to match the lookup in getVenueByName.
            nameHash.put(venue.getName().toLowerCase(), venue);
        }

        // If any items exist, verify that they are in the new collection. If not, remove them.
        if ( ! mVenuesInView.isEmpty() ) {
            // Iterates backwards so removals do not shift unvisited items. remove(v) matches by
            // Venue.equals, meaning by id.
            for (int ix = mVenuesInView.size() - 1;ix >= 0; ix--) {
                Venue v = mVenuesInView.get(ix);

                if ( v != null && idHash.get(v.getId() ) == null )
                    mVenuesInView.remove(v);
            }
        }
    }

    // Clears only the status bits and keeps any higher bits.
    public final void clearFlags() {
        for (Venue v: venues) v.flags &= ~Venue.STATUS_FIELDS_MASK;
    }

    /**
     * Returns the list of venue objects.
     * @return the list of venue objects.
     * @see Venue
     */
    public List<Venue> getVenues() {
        return Utils.copyList(venues);
    }

    /**
     * Returns a list of venues that intersects the bounding box of the provided viewport area.
     *
     * @param bounds the viewport area to check against.
     * @return list of venues that intersects viewport area.
     */
    public List<Venue> getVenuesInBounds( LatLngBounds bounds ) {

        if ( venues == null )
            return null;

        // The returned list is this shared field, cleared and refilled on every call. A list held
        // from an earlier call changes too.
        mVenuesInView.clear();

        Venue venueWithLargestOverlap = null;
        double largestOverlap = 0;

        List<Venue> venuesInView = this.mVenuesInView;

        double minx = bounds.southwest.longitude;
        double miny = bounds.southwest.latitude;
        double maxx = bounds.northeast.longitude;
        double maxy = bounds.northeast.latitude;

        for (Venue venue : this.venues) {
            double[] box = venue.getBoundingBoxAsArray();

            // Venue boxes are [minX, minY, maxX, maxY]. Boxes that only touch the bounds at an
            // edge are kept.
            if (maxx < box[0] || minx > box[2] || maxy < box[1] || miny > box[3])
                continue;

            // Keep track of which venue has the greatest overlapping area.
            double overlapArea = intersectionArea(box, bounds);
            // ">=" lets a later venue win ties, including zero-area ties.
            if (overlapArea >= largestOverlap) {
                largestOverlap = overlapArea;
                venueWithLargestOverlap = venue;
            }
            venuesInView.add(venue);
        }

        // Move venue with largest overlap to first position in list of venues in viewport
        int venueWithLargestOverlapIndex = venuesInView.indexOf(venueWithLargestOverlap);
        // The largest-overlap venue moves to index 0 and the old first venue takes its slot. The
        // index is -1 when nothing is in view.
        if ((venueWithLargestOverlapIndex > 0) && (venuesInView.size() > 1))
            Collections.swap(venuesInView, 0, venueWithLargestOverlapIndex);

        return this.mVenuesInView;
    }

    // minx holds the smaller right edge and maxx the larger left edge. Example: bbox [0,0,2,2]
    // with bounds (1,1)-(3,3) gives dx = 2-1, dy = 2-1, area 1 square degree. Disjoint boxes give
    // 0.
    public static double intersectionArea( double[] bbox, LatLngBounds bounds ){

        double minx = Math.min(bbox[2], bounds.northeast.longitude);
        double maxx = Math.max(bbox[0], bounds.southwest.longitude);
        double miny = Math.min(bbox[3], bounds.northeast.latitude);
        double maxy = Math.max(bbox[1], bounds.southwest.latitude);

        double dx = (minx - maxx);
        double dy = (miny - maxy);

        return ((dx < 0. ) || (dy < 0.)) ? 0. : (dx * dy);
    }

    public final void setUpdatingCollection(boolean state) {
        updatingCollection.set(state);
    }

    /**
     * @hide
     * Returns the current selected venue.
     * @return the current selected venue.
     */
    public Venue getCurrentVenue() {
        // The first venue is current until selectVenue picks another.
        if (venues != null && venues.size() > currentVenueIndex)
            return venues.get(currentVenueIndex);

        return null;
    }

    /**
     * @hide
     * Selects a venue based on a venue ID.
     * @param id The ID of the venue to select
     * @return a boolean value if the selection was a success
     */
    public boolean selectVenue( String id ) {

        if ( venues == null || TextUtils.isEmpty(id))
            return false;

        int nVenues = venues.size();
        for ( int i = 0; i < nVenues; i++ ) {
            Venue venue = venues.get( i );
            // A substring match: id "ab" selects a venue with id "xaby". The first such venue in
            // list order wins.
            if ( venue != null && venue.getId().contains( id )){
                currentVenueIndex = i;
                return true;
            }
        }

        return false;
    }

    /**
     * Get the default venue if one is specified in the appConfig.
     *
     * @return Default venue if set in the app settings, otherwise returns first venue in list
     */
    public Venue getDefaultVenue() {
        // Resolved once and cached. Later changes to the app settings do not change it. If the
        // configured id is missing or unmatched, the first venue is used.
        if (defaultVenue == null) {
            AppConfig appConfig = QuadaRix.getAppConfig();
            if (appConfig != null) {
                HashMap<String, String> appSettings = appConfig.getAppSettings();
                if (appSettings != null) {
                    String defaultVenueId = appSettings.get("defaultVenue");
                    if (defaultVenueId != null) {
                        try {

                            // Find and set the default venue object matching the app settings venue id
                            for (Venue venue : venues)
                                if (defaultVenueId.equals(venue.getId())) {
                                    defaultVenue = venue;
                                    break;
                                }
                        } catch (Exception e) {
                            dbglog.isDeveloperMode();
                        }
                    }
                }
            }

            if (defaultVenue == null && venues != null && venues.size() > 0)
                defaultVenue = venues.get(0);
        }

        return defaultVenue;
    }

    /**
     * Finds a venue by name.
     *
     * @param name Name of venue to search for
     * @return The venue on success, null on failure (not found)
     */
    @Deprecated
    public Venue getVenue(String name) {

        if ( venues == null || TextUtils.isEmpty( name ) )
            return null;

        int nVenues = venues.size();
        // Searches from the end, so with duplicate names the last venue wins, as in
        // venuesNameHash.
        for ( int i = nVenues - 1; i >= 0; i-- ) {
            Venue venue = venues.get(i);
            if (venue != null && venue.getName().equalsIgnoreCase(name)) {
                return venue;
            }
        }

        return null;
    }


    /**
     * Find venue by venue id.
     *
     * @param id      The venue id to search for
     * @return The venue that was found relative to the given venue id or 'null' if the id could not be found
     */
    public Venue getVenueById(String id) {
        Venue result = null;

        if ( venues == null || TextUtils.isEmpty( id ) )
            return result;

        int nVenues = venues.size();
        for (int i = 0; i < nVenues; i++) {
            Venue venue = venues.get( i );

            // Case-insensitive. The first match in list order wins.
            if ( venue != null && venue.getId().equalsIgnoreCase( id ) ) {
                result = venue;
                break;
            }
        }

        return result;
    }

    public final Venue getVenueByGraphId(String venueGraphId) {

        if ( venues == null || TextUtils.isEmpty( venueGraphId ) )
            return null;

        int nVenues = venues.size();

        for ( int i = 0; i < nVenues; i++ ) {
            Venue venue = venues.get( i );

            // Every venue scanned must have a non-null graph id, or this throws.
            if ( venue != null && venue.getGraphId().equalsIgnoreCase( venueGraphId ) ) {
                return venue;
            }
        }

        return null;
    }

    /**
     * @hide
     * @param venueName The name of the venue, case insensitive
     * @return the venue with the given name, or null if not found
     */
    public Venue getVenueByName( String venueName ) {
        if ( TextUtils.isEmpty( venueName ) )
            return null;

        // Sees only venues added by indexVenues.
        return venuesNameHash.get( venueName.toLowerCase() );
    }

}

/*
 * Keeps one process-wide registry of location sources and merges them behind a single proxy
 * MILocationSource that the micommon MILocationService reads from. Events from sources reach the
 * inner MPLocationsObserver, which defers them through SdkThreads.postLocation. That deferred work
 * caches locations in locationsById and locationIdsByNumericId, forwards them as MILocations to
 * locationsObservers, and recomputes the combined status. Queries run inside locationService,
 * which returns numeric ids that the two maps turn back into MPLocation objects, so a location has
 * to be cached before any query can return it. The stopped flag cuts off forwarding of updates and
 * delivery of query results.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;
import android.util.SparseArray;

import com.quadarix.livesdk.MPQuadaRixLiveLocationSource;
import com.mapspeople.micommon.MIGroup;
import com.mapspeople.micommon.MILocation;
import com.mapspeople.micommon.MILocationService;
import com.mapspeople.micommon.MILocationSource;
import com.mapspeople.micommon.MILocationSourceStatus;
import com.mapspeople.micommon.MILocationsObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lazily created singleton: the constructor is private and instances come only from getInstance.
 */
public class LocationManager2 {
    /**
     * Declared volatile so that the unlocked first read in getInstance sees a fully constructed
     * object published by another thread.
     */
    public static volatile LocationManager2 instance = null;
    public MPLocationsObserver observer;
    /**
     * Checked before updates are forwarded and before query results are delivered; while it is
     * true, both are dropped.
     */
    public final AtomicBoolean            stopped = new AtomicBoolean();
    public MILocationSource proxySource;
    /**
     * Combined status of all sources. It starts as NOT_INITIALIZED in the constructor, is replaced
     * by recomputeStatus, and is what proxySource.status() maps for the native side.
     */
    public MPLocationSourceStatus status;

    public static final String TAG = "av";

    static {
        NativeLibraryLoader.loadLibrary("micommon");
    }

    public static int refCount = 0;
    /**
     * True when the proxy's last getLocations ran before QuadaRix.isStarted() and so returned an
     * empty list; set back to false by the next full pull.
     */
    public boolean needsRefresh;
    /**
     * The two maps work as a pair: locationsById holds the cached object for each string id, and
     * locationIdsByNumericId maps the numericId given in cacheLocations back to that string id,
     * which is how numeric query results are resolved.
     */
    public HashMap<String, MPLocation> locationsById;
    public SparseArray<String> locationIdsByNumericId;
    /**
     * One reused list that getAllLocations clears and refills on every call.
     */
    public List<MPLocation> locationsCache;
    public SparseArray<String> stringIdsByIndex;
    public SparseArray<String> zoneIds;

    private LocationManager2() {
        locationService = null;
        locationsObservers = new ArrayList<MILocationsObserver>();
        locationSources = new ArrayList<MPLocationSource>();
        proxySource = null;
        observer = null;
        needsRefresh = false;
        locationsById = new HashMap<String, MPLocation>();
        locationIdsByNumericId = new SparseArray<String>();
        locationsCache = new ArrayList<MPLocation>();
        stringIdsByIndex = new SparseArray<String>();
        zoneIds = new SparseArray<String>();
        keyIds = new SparseArray<String>();


        // locationService, status and proxySource are set up here. The micommon classes come with
        // the build (a Java stand-in), so they need no loaded native library.
        {
            locationService = MILocationService.CppProxy.create();
            status = MPLocationSourceStatus.NOT_INITIALIZED;
            // The proxy always reports source id 0. Its status maps the three matching values one
            // to one and sends every other value, UNAVAILABLE included, to UNAVAILABLE.
            proxySource = new MILocationSource() {
                @Override
                public final int sourceId() {
                    return 0;
                }

                @Override
                public MILocationSourceStatus status() {
                    switch (LocationManager2.this.status) {
                        case INITIALISING:
                            return MILocationSourceStatus.INITIALISING;
                        case NOT_INITIALIZED:
                            return MILocationSourceStatus.NOT_INITIALIZED;
                        case AVAILABLE:
                            return MILocationSourceStatus.AVAILABLE;
                        default:
                            return MILocationSourceStatus.UNAVAILABLE;
                    }
                }

                @Override
                public void addLocationsObserver(MILocationsObserver observer) {
                    // Removing before adding keeps each observer in the list at most once, and
                    // moves an observer that is added again to the end of the notification order.
                    if (observer != null) {
                        locationsObservers.remove(observer);
                        locationsObservers.add(observer);
                    }
                }

                @Override
                public void removeLocationsObserver(MILocationsObserver observer) {
                    if (observer != null) {
                        locationsObservers.remove(observer);
                    }
                }
                @Override
                public ArrayList<MILocation> getLocations() {
                    // Before QuadaRix is started, the proxy returns an empty list and sets
                    // needsRefresh to record that the result was incomplete.
                    if (!QuadaRix.isStarted()) {
                        needsRefresh = true;
                        return new ArrayList<MILocation>(512);
                    }
                    needsRefresh = false;
                    // This first pass only sums sizes to presize the result; when every source is
                    // empty the capacity falls back to 512. Note that each source's getLocations
                    // is called twice per pull.
                    int total = 0; for (MPLocationSource source : LocationManager2.this.locationSources) {total += source.getLocations().size();}
                    ArrayList<MILocation> list = new ArrayList<>(total>0?total:512);
                    for (MPLocationSource source : LocationManager2.this.locationSources) {
                        List<MPLocation> locations = source.getLocations();
                        // Each batch is cached as it is collected, so a full pull through the
                        // proxy also fills locationsById and locationIdsByNumericId for later
                        // queries.
                        cacheLocations(locations, source);
                        for (MPLocation l : locations)
                            list.add(l.getMILocation());
                    }
                    return list;
                }
            };
            if (observer==null)
                this.observer = new MPLocationsObserver() {
                    @Override
                    public final void onLocationsUpdated(List<MPLocation> locations, MPLocationSource source) {
                        // Null lists are ignored. Updates that arrive after stop are dropped
                        // before any caching happens.
                        if (locations == null)
                            return;
                        if (stopped.get()) {
                            return;
                        }
                        final List<MPLocation> finalLocations = locations;
                        // Caching and notification are deferred through SdkThreads.postLocation
                        // and do not run on the calling thread.
                        SdkThreads.postLocation(() -> updateChangedLocations(finalLocations, source));
                    }

                    @Override
                    public final void onLocationsDeleted(List<MPLocation> locations, MPLocationSource source) {
                        if (locations == null)
                            return;
                        final List<MPLocation> finalLocations = locations;
                        // Unlike updates, deletions are not gated on stopped, so the maps still
                        // shrink after a stop.
                        SdkThreads.postLocation(() -> removeDeletedLocations(finalLocations, source));
                    }

                    @Override
                    public void onStatusChanged(MPLocationSourceStatus status, MPLocationSource source) {
                        // The status argument is ignored; the combined status is always recomputed
                        // from every registered source.
                        SdkThreads.postLocation(this::recomputeStatus);
                    }

                    private void removeDeletedLocations(List<MPLocation> locations, MPLocationSource source) {
                        // Both map entries are removed by values read from the passed objects, so
                        // each object must carry the numericId it received when it was cached, or
                        // the reverse entry stays behind.
                        for (int i = 0, size = locations.size(); i < size; ++i) {
                            MPLocation loc = locations.get(i);
                            locationsById.remove(loc.getId());
                            locationIdsByNumericId.remove(loc.numericId);
                        }

                        // Observers receive numericIds as Integers, with proxySource as the
                        // source, and not the string ids.
                        ArrayList<Integer> removedIds = new ArrayList<>(locations.size());
                        for (MPLocation m : locations)
                            removedIds.add(m.numericId);
                        for (final MILocationsObserver obs : locationsObservers)
                            obs.onLocationsDeleted(removedIds, proxySource);
                    }

                    private void updateChangedLocations(List<MPLocation> locations, MPLocationSource source) {
                        // Caching runs before the stopped checks, so new ids still get numericIds
                        // during a stop; the checks only suppress notification.
                        LocationManager2.this.cacheLocations(locations, source);

                        if (stopped.get())
                            return;
                        ArrayList<MILocation> milocations = new ArrayList<>(locations.size());
                        for (MPLocation l : locations) {
                            MILocation mloc = l.getMILocation();
                            // Removing before adding drops an equal MILocation already in the
                            // list, so a duplicate within one batch is sent once, placed where its
                            // last occurrence falls.
                            milocations.remove(mloc);
                            milocations.add(mloc);
                        }

                        if (stopped.get())
                            return;
                        for (final MILocationsObserver obs : locationsObservers) {
                            obs.onLocationsUpdated(milocations, proxySource);
                        }
                    }


                    // Example: three sources that are AVAILABLE, UNAVAILABLE and NOT_INITIALIZED
                    // give counts unavailable 1, initialising 0, available 1, notInitialised 1. No
                    // count equals 3 and none is initialising, and available is 1, so the result
                    // is AVAILABLE. With no sources at all, count and unavailable are both 0, so
                    // the status becomes UNAVAILABLE.
                    private void recomputeStatus() {
                        int count=locationSources.size();
                        int unavailable = 0;
                        int initialising = 0;
                        int available = 0;
                        int notInitialised = 0;
                        for (final MPLocationSource source: locationSources) {
                           switch (source.getStatus()) {
                               case INITIALISING:
                                   ++initialising; break;
                               case AVAILABLE:
                                   ++available; break;
                               case NOT_INITIALIZED:
                                   ++notInitialised; break;
                               case UNAVAILABLE:
                                   ++unavailable; break;
                           }
                        }
                        MPLocationSourceStatus statusNew;

                        if (unavailable==count)
                            statusNew = MPLocationSourceStatus.UNAVAILABLE;
                        else if (initialising==count)
                            statusNew = MPLocationSourceStatus.INITIALISING;
                        else if (notInitialised==count)
                            statusNew = MPLocationSourceStatus.NOT_INITIALIZED;
                        else {
                            // For mixed states, any INITIALISING source wins, then AVAILABLE if at
                            // least one source has it. For example, one UNAVAILABLE and one
                            // NOT_INITIALIZED source give UNAVAILABLE.
                            if (initialising > 0)
                                statusNew = MPLocationSourceStatus.INITIALISING;
                            else if (available==0)
                                statusNew = MPLocationSourceStatus.UNAVAILABLE;
                            else
                                statusNew = MPLocationSourceStatus.AVAILABLE;
                        }
                        if (statusNew != status)
                            status=statusNew;
                    }
            };

        }
    }

    /**
     * Uses double-checked locking. The unlocked check skips the lock once the instance exists, and
     * the check inside the lock stops two racing threads from both constructing one.
     */
    public static LocationManager2 getInstance() {
        if (null == instance) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }
        return instance;
    }

    public MILocationService locationService;

    /**
     * Native observers registered through proxySource; each deferred update or deletion is sent to
     * all of them in list order.
     */
    public List<MILocationsObserver> locationsObservers;
    /**
     * Sources in registration order. resetLocations and requestSourcesRefresh walk this list from
     * the end.
     */
    public List<MPLocationSource>    locationSources;

    public SparseArray<String> keyIds;

    public MPLocationSource liveLocationSource;

    public ArrayList<MIGroup> groups;

    public MPLocationsObserver pendingObserver;

    /**
     * After this, queryLocations resolves no ids until locations are cached again. keyIds,
     * observers and the source list are kept.
     */
    public final void clearCaches() {
        locationsById.clear();
        locationIdsByNumericId.clear();
        stringIdsByIndex.clear();
        zoneIds.clear();
        locationsCache.clear();
        for (final MPLocationSource source : locationSources) {
            source.clearCache();
        }
    }


    public final boolean hasSources() { return !locationSources.isEmpty(); }

    /**
     * Created on the first call and reused afterwards; this method does not add it to
     * locationSources.
     */
    public final MPLocationSource getLiveLocationSource() {
        if (liveLocationSource==null)
            liveLocationSource = new MPQuadaRixLiveLocationSource();
        return liveLocationSource;
    }

    /**
     * Get all the locations from all sources of this LocationManager instance.
     * @return List of locations collected from all sources, combined.
     */
    public final synchronized List<MPLocation> getAllLocations() {
        // The same list object is returned every time, so a caller holding an earlier result sees
        // it cleared and refilled by the next call and should copy it to keep a snapshot.
        locationsCache.clear();
        for (final MPLocationSource source : locationSources)
            locationsCache.addAll(source.getLocations());

        return locationsCache;
    }

    /**
     * The hint is only checked for null. Any non-null value resets every location of every source,
     * dropping its render, label, icon, marker, bounds, geometry and info caches and zeroing its
     * icon size and hash.
     */
    public final void resetLocations(String hint) {
        if (hint==null) return;

        int i;
        for (i=locationSources.size(); --i>=0;) {
            List<MPLocation> locations = locationSources.get(i).getLocations();
            for (int j=locations.size(); --j>=0;) {
                MPLocation loc = locations.get(j);
                loc.invalidate();
                loc.renderCache.clear();
                loc.cachedLabel =null;
                loc.cachedIcon=null;
                loc.cachedMarker=null;

                // ORs in bits 1 to 3 and leaves all other bits of pendingFlags as they were.
                loc.pendingFlags |= 0xE;
                loc.cachedBounds = null;
                loc.cachedGeometry = null;
                loc.iconWidth = 0;
                loc.iconHeight = 0;
                loc.cachedHash = 0;
                loc.cachedInfo = null;
            }
        }
    }

    public final MPLocation getLocationById(String id) {
        // Null or empty ids return null without a lookup. Only locations that have already been
        // cached can be found.
        if (TextUtils.isEmpty(id))
            return null;

        MPLocation loc = locationsById.get(id);
        return loc;
    }
    /**
     * Scans from the end and returns the internal position i, not the SparseArray key. If the same
     * id sits at several positions, the highest position wins.
     */
    public final int indexOfLocationId(String id) {
        int i=stringIdsByIndex.size();
        while (--i>=0) {
            String q = stringIdsByIndex.valueAt(i);
            if (q!=null && q.equals(id))
                return i;
        }
        return -1;
    }

    public final void cacheLocations(List<MPLocation> locations, MPLocationSource source) {
        final int source_id = source.getSourceId();

        MPLocation loc;
        for (int i = 0, size=locations.size(); i < size; ++i) {
            loc = locations.get(i);
            // Only the first location stored under an id gets a fresh numericId from
            // Utils.nextCounter() and this source's id. A later object under the same id replaces the
            // earlier one and keeps the numericId it carries.
            if (locationsById.put(loc.getId(), loc) == null) {
                loc.numericId = Utils.nextCounter();
                loc.sourceId = source_id;
            }
            // The reverse mapping is rewritten on every call, so it follows whatever numericId the
            // stored object now carries.
            locationIdsByNumericId.put(loc.numericId, loc.getId());
        }
    }

    // Looks up by key, not by position
    public final int indexOfKeyId(String id) {
        for (int i = 0; i < keyIds.size(); i++) {
            String q = keyIds.get(i);
            if (q != null && q.equals(id))
                return i;
        }
        return -1;
    }


    /**
     * If any of the MPLocationSource sources supports it,
     * enforces remote refresh.
     *
     * @param withOverlays   if false, no source is asked to refresh.
     * @param listener       listener to notify of completion.
     */
    public final void requestSourcesRefresh(boolean withOverlays, OnResultReadyListener listener) {

        // The listener is called here with null only when no source started a refresh. Otherwise
        // completion is left to the source's requestRefresh. Only AVAILABLE
        // MPQuadaRixLocationSource sources are asked.
        boolean refreshInitiated = false;
        // give all sources the chance to refresh themselves..
        if (hasSources() && withOverlays) {
            // Sources in NOT_INITIALIZED, UNAVAILABLE or INITIALISING are skipped, and so are
            // AVAILABLE sources of other types.
            for (int i = locationSources.size(); --i>=0; ) {
                final MPLocationSource source = locationSources.get(i);
                switch (source.getStatus()) {
                    case NOT_INITIALIZED:
                    case UNAVAILABLE:
                        break;
                    case INITIALISING:
                        break;
                    case AVAILABLE:
                        if (source instanceof MPQuadaRixLocationSource) {
                             if (((MPQuadaRixLocationSource) source).requestRefresh(false, listener))
                                 refreshInitiated = true;
                        }
                        break;
                }
            }
        }

        // The listener is called directly here, so it must not be null when no refresh starts,
        // including when withOverlays is false.
        if (!refreshInitiated)
            listener.onResultReady(null);
    }

    /**
     Returns a list of locations, that match the given query.
     @param query how to query the locations.
     @param filter how to filter the locations.
     @return a list of found locations, or an empty list if no locations were found.
     */
    public final List<MPLocation> queryLocations(MPQuery query, MPFilter filter) {
        // This must run on the location service thread; queryLocationsAsync gets there by posting.
        Preconditions.checkLocationServiceThread();

        HashMap<String, MPLocation> locationsById = this.locationsById;
        SparseArray<String>         locationIdsByNumericId = this.locationIdsByNumericId;

        // The native service answers with numericIds. Ids that have no string mapping are skipped
        // silently, while a string id missing from locationsById is logged and skipped.
        ArrayList<Integer> resultLocationIds = locationService.getLocations(query.query, filter.filter);
        ArrayList<MPLocation> list = new ArrayList<>(resultLocationIds.size());

        for (int i : resultLocationIds) {
            final String locId = locationIdsByNumericId.get(i);
            if (locId != null) {
                MPLocation loc = locationsById.get(locId);
                if (loc == null)
                    dbglog.LogE(TAG, "SHOULDN'T REFER TO LOCATION ID " + locId + " THAT ARE NOT IN STORE");
                else
                    list.add(loc);
            }
        }
        return list;
    }

    public final void queryLocationsAsync(MPQuery query, MPFilter filter, OnLocationsReadyListener listener) {
        // The calling thread is tested before posting, so results are routed back through postUi
        // when the call came from the main thread.
        final boolean onUiThread = SdkThreads.isMainThread();
        // A null query or filter is replaced with a default-constructed one.
        if (query == null) query = new MPQuery();
        if (filter == null) filter = new MPFilter();
        final MPQuery finalQuery = query;
        final MPFilter finalFilter = filter;
        SdkThreads.postLocation(() -> deliverQueryResult(listener, finalQuery, finalFilter, onUiThread));
    }

    private void deliverQueryResult(OnLocationsReadyListener listener, MPQuery query, MPFilter filter, boolean onUiThread) {
        // With a null listener the query is not run at all.
        if (listener == null) return;
        final List<MPLocation> result = queryLocations(query, filter);
        // If a stop happens while the query runs, the result is dropped.
        if (stopped.get()) return;
        if (onUiThread) {
            SdkThreads.postUi(() -> notifyLocationsReady(listener, result));
        } else {
            SdkThreads.postMain(() -> deliverLocations(listener, result));
        }
    }

    private static void notifyLocationsReady(OnLocationsReadyListener listener, List<MPLocation> result) {
        listener.onLocationsReady(result, null);
    }

    private static void deliverLocations(OnLocationsReadyListener listener, List<MPLocation> result) {
        listener.onLocationsReady(result, null);
    }
    
    public static void setUserRoles(List<UserRole> roles) {
        MPLocationSource source = QuadaRix.getQuadaRixLocationSource();
        // Roles apply only when the QuadaRix source is an MPQuadaRixLocationSource.
        // Otherwise they are ignored.
        if (source instanceof MPQuadaRixLocationSource) {
            ((MPQuadaRixLocationSource) source).userRoles = roles;
            ((MPQuadaRixLocationSource) source).applyUserRoles();
        }
    }

}

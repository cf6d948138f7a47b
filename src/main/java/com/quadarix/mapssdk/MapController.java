/*
 * Drives what an indoor map shows on a GoogleMap. It holds a controller state and a bitmask of
 * deferred update requests, and ranks requests through a priority table to decide whether a
 * location loader starts, cancels the running one or waits in a queue. Requests arrive from
 * location source events, camera moves, data loading and search, and pass through
 * handleUpdateRequest or requestLocationUpdate into a LocationUpdateTask on the location thread.
 * When a task finishes, notifyWhenReady posts renderLocations to the UI thread, which applies each
 * recycled location's deferred changes to markers and area polygons; startNextRequest then takes
 * the next queued request. initMapState must run before the state reaches 4, because it allocates
 * the collections and the priority table that the request path reads. Alongside this the
 * controller draws floor outline overlays, the watermark and the user position indicator.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Range;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quadarix.mapssdk.errors.MIError;
import com.mapspeople.micommon.MIObjectBoundingboxHittester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages map state, location updates, position tracking and building overlays.
 * Coordinates between the QuadaRix SDK, the Google Map and the various delegates/listeners.
 */
@SuppressWarnings("unused")
public class MapController
{
    /**
     * Tag passed to dbglog for every message this class writes.
     */
    public static final String LOG_TAG = "bk";

    /**
     * Static, so one lock serialises getState and setState across every MapController instance,
     * while the state value itself is per instance.
     */
    private static final Object stateLock = new Object();

    // --- state ---
    private volatile int state = 0;
    /**
     * Guards updateState for getUpdateState and setUpdateState; a non-zero updateState makes
     * requestLocationUpdate weigh a new request against the running loader.
     */
    public final Object updateLock = new Object();
    public int updateState;
    /**
     * Maps a request id to its rank, where a lower rank wins; filled once in initMapState and read
     * by requestLocationUpdate, so it is null until the first initMapState call.
     */
    private SparseIntArray priorityMap;

    // --- delegates ---
    public StateCallbacks stateCallbacks;
    public ListenerCallbacks listenerCallbacks;
    public SelectionCallbacks selectionCallbacks;
    /**
     * Most recently started loader; startLoader replaces it and requestLocationUpdate reads its
     * requestFlags to rank it against new requests.
     */
    public LocationUpdateTask currentLoader;
    public PositionIndicator positionIndicator;
    public MIObjectBoundingboxHittester boundingboxHittester;
    public FastSphericalUtils sphericalUtils;

    // --- watermark ---
    public View watermarkContainer;
    public ImageView watermarkView;
    public ImageView googleWatermark;
    private int watermarkMarginStart;
    private int watermarkMarginEnd;
    private int watermarkMarginTop;
    private int watermarkMarginBottom;

    // --- location data ---
    public List<MPLocation> locations = new ArrayList<>();
    public List<MPLocationCluster> clusters = new ArrayList<>();
    /**
     * View entries keyed by numericId; releaseLocationViews and removeStaleViews drop entries from
     * here.
     */
    public SparseArray<LocationViewEntry> locationViews;
    public SparseArray<MPLocation> locationsById;
    public List<MPLocation> clusterLocations;
    public List<String> uniqueIds;
    public HashSet<Integer> hiddenIds;
    public ConcurrentHashMap<MPLocation, RectF> locationRects;
    public ConcurrentHashMap<MPLocation, Byte> locationFlags;
    public ConcurrentHashMap<MPLocation, android.graphics.Point> locationPoints;

    public List<MPLocation> pendingLocations;
    public SparseIntArray locationCounts;
    public List<MPLocation> visibleLocations;
    /**
     * Locations whose views were released, keyed by numericId; renderLocations treats them as
     * dirty, applies their deferred changes and then empties the array.
     */
    public SparseArray<MPLocation> recycledLocations;

    public List<Integer> pendingIds;

    // --- cache ---
    public HashMap<String, GoogleMap.OnMarkerClickListener> customIcons;
    public CacheFlags markerSettings;
    /**
     * Outline polygon options per key of building id followed by the floor z-index, for example
     * "B7" with floor 2 gives "B72"; built once per key by updateBuildingOverlays and reused on
     * later visits.
     */
    public HashMap<String, PolygonOptions[]> outlineCache;

    // --- overlays ---
    public List<Polygon> areaOverlays;
    /**
     * updateBuildingOverlays draws floor outlines only while this is true; it starts false.
     */
    public boolean overlaysEnabled;
    /**
     * Zoom below which outline overlays are removed on camera idle and not drawn; 17 unless
     * changed.
     */
    public int minZoomForOverlays;
    private int overlayMarginStart;
    private int overlayMarginTop;
    private int overlayMarginEnd;
    private int overlayMarginBottom;
    /**
     * True once outline polygons for buildingId and floorIndex are on the map, letting
     * updateBuildingOverlays skip redrawing the same floor.
     */
    public boolean overlaysActive;
    public String buildingId;
    public int floorIndex;
    public int highlightColor;

    // --- area polygons ---
    private HashMap<MPLocation, Polygon> areaPolygons;
    /**
     * OR of request ids recorded while the state is 2, 5, 6 or 7; applyPendingFlags replays some
     * of them on entering state 4.
     */
    private int pendingFlags;
    public int lastUpdateType;

    /**
     * Oldest-first queue of requests held back while a loader runs at update state 3 or above;
     * startNextRequest starts them in order.
     */
    private List<MapLocationsUpdate> pendingRequests;
    public float tilt;

    public MPLocationClusterImageAdapter clusterImageAdapter;

    private float lastZoom;
    /**
     * Time of the last accepted type 1 camera update, used to let at most one through per 250 ms.
     */
    private long lastUpdateTime;
    private int lastSource;
    public Thread searchThread;
    /**
     * Set by displaySearchResults and read later by applySearchResults on the UI thread to decide
     * whether the current selection is kept.
     */
    private boolean preserveSelection;
    /**
     * Set each time a loader starts; loadDurationNanos measures from it to the moment the request
     * queue runs empty.
     */
    private long loadStartNanos;
    private long loadDurationNanos;
    private String travelMode;

    /**
     * Location source callbacks; each path that requests work goes through handleUpdateRequest,
     * with 32 for updates and availability and 64 for deletions, so they obey the same state
     * gating as other requests.
     */
    public final LocationsUpdatedListener locationsUpdatedListener = new LocationsUpdatedListener() {
        @Override
        public final void onLocationsUpdated(List<MPLocation> updatedLocations, int reason) {
            DisplayRuleController ruleManager = stateCallbacks.getDisplayRuleManager();

            if(ruleManager != null) {
                ruleManager = stateCallbacks.getDisplayRuleManager();
            }

            LocationUpdateNotifier notifier = LocationUpdateNotifier.getInstance();
            for(MPLocation loc : updatedLocations) {
                // Keeps the first object seen per id; a later update for an id still pending is
                // not stored.
                if(!notifier.pendingLocations.containsKey(loc.id)) {
                    notifier.pendingLocations.put(loc.id, loc);
                }
            }
            handleUpdateRequest(32);
        }

        @Override
        public final void onLocationsDeleted(List<MPLocation> deletedLocations, int reason) {
            DisplayRuleController ruleManager = stateCallbacks.getDisplayRuleManager();

            if(ruleManager != null) {
                ruleManager = stateCallbacks.getDisplayRuleManager();
            }

            // Views are released before the request, so the deleted locations sit in
            // recycledLocations when renderLocations next runs.
            releaseLocationViews(deletedLocations);
            handleUpdateRequest(64);
        }

        @Override
        public final void onStatusChanged(MPLocationSourceStatus status, int lastUpdate) {
            // Only a switch to AVAILABLE triggers a refresh; requestLocationUpdate also checks
            // this status before it loads anything.
            if(status == MPLocationSourceStatus.AVAILABLE) {
                handleUpdateRequest(32);
            }
        }
    };

    /**
     * Method reference so GoogleMap can call onCameraIdle when the camera settles.
     */
    public final GoogleMap.OnCameraIdleListener cameraIdleListener = this::onCameraIdle;

    /**
     * Set on the first type 0 camera update and not cleared anywhere in this class.
     */
    public boolean initialFixDone;
    /**
     * Forwards a floor picked in the selector, as its z-index, to the public floor listener when
     * one is set.
     */
    private FloorSelectorManagerListener floorSelectedListener = new FloorSelectorManagerListener() {
        @Override
        public final void onFloorSelected(Floor floor) {
            if(listenerCallbacks.getOnFloorSelectedListener() != null) {
                listenerCallbacks.getOnFloorSelectedListener().onFloorSelected(floor.getZIndex());
            }
        }
    };

    public View mapView;
    public CameraPosition cameraPosition;



    public MapController(StateCallbacks stateCallbacks,
                         ListenerCallbacks listenerCallbacks,
                         SelectionCallbacks selectionCallbacks)
    {
        this.stateCallbacks = stateCallbacks;
        this.listenerCallbacks = listenerCallbacks;
        this.selectionCallbacks = selectionCallbacks;

        positionIndicator = new PositionIndicator();

        // Replays nothing: applyPendingFlags acts only on state 4, and no flags have been recorded
        // yet.
        setState(1);

        boundingboxHittester = MIObjectBoundingboxHittester.CppProxy.create();

        sphericalUtils = new FastSphericalUtils();

        pendingLocations = new ArrayList<>();

        travelMode = "WALKING";

        customIcons = new HashMap<>();
        pendingFlags = 0;
        tilt = 45f;
        areaPolygons = new HashMap<>();
        clusterImageAdapter = null;

        this.listenerCallbacks.setupGoogleMapEventListeners();

        markerSettings = new CacheFlags();
        highlightColor = QuadaRix.getHighLightColor();
        areaOverlays = new ArrayList<>();
        overlaysEnabled = false;
        minZoomForOverlays = 17;
        outlineCache = new HashMap<>();

        this.stateCallbacks.getMapState().locationsVisible = true;
    }

    /** @exclude */
    public static ListenerCallbacks getListenerCallbacks(MapController controller) { return controller.listenerCallbacks; }
    /** @exclude */
    public static StateCallbacks getStateCallbacks(MapController controller) { return controller.stateCallbacks; }
    /** @exclude */
    public static SelectionCallbacks getSelectionCallbacks(MapController controller) { return controller.selectionCallbacks; }

    /**
     * Runs from setState after the new state is stored, so the replayed requests pass the state 4
     * check in requestLocationUpdate. 0x7a0 covers only 32, 128, 256, 512 and 1024; other recorded
     * bits such as 64 or 2 never start a request here, and the mask is cleared only when one of
     * those five is present. Example: pendingFlags 160 replays 32 then 128 and resets to 0, while
     * pendingFlags 64 is left as it is.
     */
    private void applyPendingFlags(int state) {
        if (state == 4) {
            int pending = pendingFlags;
            if ((pending & 0x7a0) != 0) {
                if ((pending & 32) != 0) {
                    requestLocationUpdate(null, 32, null);
                }
                if ((pendingFlags & 0x80) != 0) {
                    requestLocationUpdate(null, 128, null);
                }
                if ((pendingFlags & 0x100) != 0) {
                    requestLocationUpdate(null, 256, null);
                }
                if ((pendingFlags & 0x200) != 0) {
                    requestLocationUpdate(null, 512, null);
                }
                if ((pendingFlags & 0x400) != 0) {
                    requestLocationUpdate(null, 1024, null);
                }
                pendingFlags = 0;
            }
        }
    }

    /**
     * Completion hook of every loader started by startLoader: it renders on the UI thread and then
     * starts the next queued request; without a context or map view it skips rendering and
     * advances the queue at once.
     */
    private void notifyWhenReady(int requestId) {
        ReadyListener listener = () -> onRequestDone(requestId);
        if (stateCallbacks.getContext() == null || mapView == null) {
            listener.onResult();
            return;
        }
        SdkThreads.postUi(() -> renderLocations(listener));
    }

    /**
     * Any finished request, whatever its id, advances the pending queue through startNextRequest.
     */
    private void onRequestDone(int requestId) {
        startNextRequest();
    }

    /**
     * Refreshes every location currently known to QuadaRix.
     */
    public static void resetLocationStates() {
        // Does nothing when no QuadaRix instance exists or it has no location list.
        QuadaRix instance = QuadaRix.peekInstance();
        if (instance != null) {
            List<MPLocation> allLocations = instance.getAllLocations();

            if (allLocations != null) {
                for(int i = allLocations.size(); --i >= 0;) {
                    allLocations.get(i).refresh();
                }
            }
        }
    }

    /**
     * Posted to the UI thread by ensureFloorSelector. The map view must be a ViewGroup, since the
     * selector is attached into it. checkVenueFound runs even without a context, so venue
     * detection still happens when no selector is made.
     */
    private void setupFloorSelector() {
        Context context = stateCallbacks.getContext();

        if(context != null) {
            MPDefaultFloorSelector floorSelector = new MPDefaultFloorSelector(context);
            FloorSelectorController floorSelectorController = selectionCallbacks.getFloorSelectorManager();
            floorSelectorController.attach(floorSelector, (ViewGroup)mapView);
            floorSelectorController.setListener(floorSelectedListener);
        }
        checkVenueFound();
    }

    private int getUpdateState() {
        int snapshot;
        synchronized (updateLock) {
            snapshot = updateState;
        }
        return snapshot;
    }

    /**
     * Base margins saved in setMapView plus the current map padding, so repeated calls do not pile
     * up: base start 8 with padding start 20 gives 28 every time. Needs googleWatermark to have
     * been found by setMapView.
     */
    private void applyWatermarkMargins() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)googleWatermark.getLayoutParams();
        MapMargins padding = stateCallbacks.getMapAttributes().padding;
        params.setMarginStart(watermarkMarginStart + padding.start);
        params.topMargin = watermarkMarginTop + padding.top;
        params.setMarginEnd(watermarkMarginEnd + padding.end);
        params.bottomMargin = watermarkMarginBottom + padding.bottom;
        googleWatermark.setLayoutParams(params);
        updateWatermark();
    }

    private void resetPosition() {
        updatePosition(null);
    }

    /**
     * Type 0 with source 3 makes onCameraUpdate refresh the camera, run the floor zoom check and
     * request a type 1 location update.
     */
    private void requestPositionUpdate() {
        onCameraUpdate(0, 3);
    }

    /** @exclude */
    public final void refreshWhenReady() {
        if (!QuadaRix.isReady() || stateCallbacks.getContext() == null) {
            return;
        }

        MapState mapState = stateCallbacks.getMapState();
        if(mapState.getVisibleBounds() != null) {
            // With a known visible region a type 2 request (rank 9) is enough; otherwise the
            // camera is first read on the UI thread, which then requests type 1.
            requestLocationUpdate(null, 2, null);
        } else {
            SdkThreads.postUi(this::requestPositionUpdate);
        }
    }

    /** @exclude */
    public final int getState() {
        synchronized (stateLock) {
            return state;
        }
    }

    /** @exclude */
    public final void updateSelectedPoi() {
        MapState mapState = stateCallbacks.getMapState();
        MPLocation location = mapState.selectedLocation;
        Polygon polygon = selectionCallbacks.getSelectedPOIAreaPolygon();

        // Returns when nothing is selected; a missing polygon is handled below.
        if(location == null && (location == null || polygon == null)) {
            return;
        }

        FloorSelectorController floorSelectorController = selectionCallbacks.getFloorSelectorManager();
        int selectedFloor = floorSelectorController.getSelectedFloorIndex();

        // Marker, info window and area polygon follow whether the selected location is on the
        // floor the selector shows.
        if (selectedFloor != location.getFloor()) {
            location.setMarkerVisible(false);
            location.hideInfoWindow();
            if (polygon != null) {
                polygon.setVisible(false);
            }
        } else {
            location.setMarkerVisible(true);
            location.showInfoWindow();
            if (polygon != null) {
                polygon.setVisible(true);
            }
        }
    }

    /** @exclude */
    public final void applyPolygonDisplayRules() {
        MapState mapState = stateCallbacks.getMapState();

        // Only polygons already drawn by drawAreaPolygon are updated; entries with no display rule
        // or no polygon rule keep their current look.
        for(Map.Entry<MPLocation, Polygon> entry : areaPolygons.entrySet()) {
            MPLocation displayLocation = entry.getKey();
            Polygon polygon = entry.getValue();

            LocationDisplayRule rule = stateCallbacks.getDisplayRuleManager().getRuleForLocation(displayLocation);

            if(rule == null) {
                continue;
            }

            PolygonDisplayRule polygonRule = rule.getPolygonDisplayRule();

            if(polygonRule == null) {
                continue;
            }

            float maxZoom = polygonRule.getZoomTo();
            float minZoom = polygonRule.getZoomFrom();
            float currentZoom = mapState.getZoom();

            // Zoom bounds are inclusive: with zoomFrom 18 and zoomTo 22, zoom 17.5 or 22.5 hides
            // the polygon and zoom 18 shows it. A location on another floor is hidden as well.
            if(!(currentZoom <= maxZoom && currentZoom >= minZoom) || displayLocation.getFloor() != mapState.getSelectedFloor()) {
                polygon.setVisible(false);
                continue;
            }

            int fillColor = polygonRule.getFillColorInt();
            polygon.setFillColor(fillColor);
            int strokeColor = polygonRule.getStrokeColorInt();
            polygon.setStrokeColor(strokeColor);
            float strokeWidth = polygonRule.getStrokeWidth();
            polygon.setStrokeWidth(strokeWidth);
            // Inside the zoom range on the right floor, the rule's own visibility flag decides.
            polygon.setVisible(polygonRule.getIsVisible());
        }
    }

    /** @exclude */
    public final void resetPositionWhenReady() {
        MapState mapState = stateCallbacks.getMapState();

        if(stateCallbacks.getContext() == null || mapState.googleMap == null) {
            return;
        }

        // updatePosition(null) reapplies floor alpha and show or hide to the stored position
        // without moving the camera.
        SdkThreads.postUi(this::resetPosition);
    }

    /** @exclude */
    public final void refreshLocationViews() {
        MapState mapState = stateCallbacks.getMapState();
        // Refreshes the floor outline overlays for the current building and selected floor.
        updateBuildingOverlays(mapState.building, mapState.getSelectedFloor());
    }

    /** @exclude */
    public final void onCameraIdle() {
        MapState mapState = stateCallbacks.getMapState();
        float zoom = mapState.getZoom();

        // Below the threshold the outlines are removed and overlaysActive cleared, so zooming back
        // in redraws them; at or above it the outline check runs.
        if (zoom < minZoomForOverlays) {
            if (!areaOverlays.isEmpty()) {
                for (Polygon wrapper : areaOverlays) {
                    wrapper.remove();
                }
                areaOverlays.clear();
                overlaysActive = false;
            }
        } else {
            refreshLocationViews();
        }
    }

    /** @exclude */
    public final void ensureFloorSelector() {
        // The default selector is created only when none exists and the floor selector is enabled.
        if(stateCallbacks.getFloorSelector() == null && stateCallbacks.isFloorSelectorEnabled()) {
            SdkThreads.postUi(this::setupFloorSelector);
        }
    }

    /** @exclude */
    public final void checkVenueFound() {
        if(!QuadaRix.isReady()) {
            return;
        }

        QuadaRix quadaRix = QuadaRix.peekInstance();
        BuildingCollection buildings = quadaRix.getBuildingCollection();

        // Continues only when the current state is a map-ready state, buildings are loaded and a
        // map exists. peekInstance is taken as non-null once isReady is true.
        if(!MapControlState.isMapReadyState(getState()) || buildings == null || stateCallbacks.getMapState().googleMap == null) {
            return;
        }

        OnVenueFoundAtCameraTargetListener listener = selectionCallbacks.getOnVenueFoundListener();
        notifyVenueAtCamera(listener);
    }

    /** @exclude */
    public final boolean handleUpdateRequest(int requestId) {
        // Returns true only in state 4, where the update starts at once. Once destroyed nothing
        // is run or recorded. In state 6 the request runs against the search results and
        // is also recorded, so it replays once the state returns to 4. States 2, 5 and 7 only
        // record it, and any other state drops it.
        MapState mapState = stateCallbacks.getMapState();
        // Stays false on every path that reaches the final return, including state 6.
        boolean handled = false;

        if (mapState.destroyed) {
            return false;
        } else {
            int state = getState();
            switch (state) {
                case 4:
                    requestLocationUpdate(null, requestId, null);
                    return true;
                case 6:
                    requestLocationUpdate(stateCallbacks.getSearchResults(), requestId, null);
                    addPendingFlags(requestId);
                    break;
                case 2:
                case 5:
                case 7:
                    addPendingFlags(requestId);
                    break;
            }
            return handled;
        }
    }

    /** @exclude */
    public final void updateWatermark() {
        // showOverlay is set by initMapState from the solution; without it, a map view or a
        // context no watermark work is posted.
        if (!stateCallbacks.getMapAttributes().showOverlay) {
            return;
        }
        if (mapView == null) {
            return;
        }
        Context context = stateCallbacks.getContext();
        if (context == null) {
            return;
        }
        SdkThreads.postUi(() -> createWatermark(context));
    }

    /**
     * Completion of buildRules from initMapState. Success starts icon loading, whose own
     * completion requests 128, and enters state 4, which replays recorded requests; failure enters
     * state 3, where handleUpdateRequest drops requests. The loading callback fires in both cases
     * after the state is set.
     */
    private void loadSolutionData(DisplayRuleController loader, MIError error) {
        if (error == null) {
            loader.loadRuleIcons(this::onDataLoaded);
            setState(4);
        } else {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogW(LOG_TAG, "ERROR: loadSolutionData() error: " + error.message);
            }
            setState(3);
        }
        listenerCallbacks.invokeLoadingDataReadyCallback(error);
    }

    /** @exclude */
    public final void applyPendingLayout() {
        MapState mapState = stateCallbacks.getMapState();
        // routingActive is consumed once: margins are reapplied and the flag cleared, so later
        // calls do nothing until it is set again.
        if (mapState.routingActive) {
            mapState.routingActive = false;
            applyWatermarkMargins();
        }
    }

    private void addPendingFlags(int requestId) {
        // Bits accumulate and repeats collapse: 32, then 128, then 32 again leaves 160.
        pendingFlags = requestId | pendingFlags;
    }

    /**
     * The previous loader is dropped from the field but not cancelled here; cancellation happens
     * only in requestLocationUpdate. The new loader's completion is routed through notifyWhenReady
     * with the same requestId.
     */
    private void startLoader(List<MPLocation> locations, int requestId, OnUpdateMapLocationsReady callback) {
        if (currentLoader != null) {
            currentLoader = null;
        }
        currentLoader = new LocationUpdateTask(locations, requestId, callback,
                () -> notifyWhenReady(requestId), stateCallbacks, this);

        // Start time for loadDurationNanos, which startNextRequest fills once the queue is empty.
        loadStartNanos = System.nanoTime();
        SdkThreads.postLocation(currentLoader);
    }

    /** @exclude */
    public final void initMapState() {
        // peekInstance is dereferenced directly, so a QuadaRix instance must exist when this runs.
        QuadaRix quadaRix = QuadaRix.peekInstance();
        Solution solution = quadaRix.getCurrentSolution();
        MapState mapState = stateCallbacks.getMapState();

        // The watermark is shown only with a loaded solution that is not white-label.
        stateCallbacks.getMapAttributes().showOverlay = (solution != null && !solution.mWhitelabel);

        // collectionsAllocated is a one-time flag, so the collections below are allocated once.
        // They are then cleared on every call.
        if (!mapState.collectionsAllocated) {
            mapState.collectionsAllocated = true;

            locationViews = new SparseArray<>(128);
            locationsById = new SparseArray<>(128);
            clusterLocations = new ArrayList<>(128);
            locationCounts = new SparseIntArray(128);
            visibleLocations = new ArrayList<>();
            recycledLocations = new SparseArray<>();
            uniqueIds = new ArrayList<>();
            hiddenIds = new HashSet<>();
            sphericalUtils = new FastSphericalUtils();
            locationRects = new ConcurrentHashMap<>(128);
            locationFlags = new ConcurrentHashMap<>(128);
            locationPoints = new ConcurrentHashMap<>(128);
            pendingIds = new ArrayList<>(128);
            pendingRequests = new ArrayList<>();
            updateState = 0;
            // Lower value means higher priority: 16 outranks all, then 128, 256, 8 (search), 32,
            // 64, 512, 1024, 2048, 2 and 4, with 1 (camera move) last. An id missing from the
            // table reads as 0 from SparseIntArray, the same rank as 16.
            priorityMap = new SparseIntArray(12);
            priorityMap.put(16, 0);
            priorityMap.put(128, 1);
            priorityMap.put(256, 2);
            priorityMap.put(8, 3);
            priorityMap.put(32, 4);
            priorityMap.put(64, 5);
            priorityMap.put(512, 6);
            priorityMap.put(1024, 7);
            priorityMap.put(2048, 8);
            priorityMap.put(2, 9);
            priorityMap.put(4, 10);
            priorityMap.put(1, 11);
        }
        // Clearing on every call drops earlier location state and any queued requests;
        // locationViews and recycledLocations are not cleared here.
        locationsById.clear();
        clusterLocations.clear();
        locationCounts.clear();
        visibleLocations.clear();
        uniqueIds.clear();
        hiddenIds.clear();
        locationRects.clear();
        locationFlags.clear();
        locationPoints.clear();
        pendingIds.clear();
        pendingRequests.clear();
        updateState = 0;

        DisplayRuleController loader = stateCallbacks.getDisplayRuleManager();
        // Rules load asynchronously; loadSolutionData continues the start-up once they are ready.
        loader.buildRules(error -> loadSolutionData(loader, error));
    }

    private void onDataLoaded(MIError error) {
        if(error == null) {
            // 128 has rank 1 in priorityMap, so the redraw after icons load outranks almost any
            // running loader.
            handleUpdateRequest(128);
        }
    }

    /** @exclude */
    public static void cacheLocations(List<MPLocation> locations) {
        LocationUpdateNotifier notifier = LocationUpdateNotifier.getInstance();
        notifier.notifyLocationsUpdated(locations);
    }

    public final void onCameraUpdate(int updateType, int source) {
        MapState mapState = stateCallbacks.getMapState();

        if (mapState.googleMap == null) {
            return;
        }

        // Camera and visible region are refreshed before the ready-state check, so MapState stays
        // current even before data has loaded.
        mapState.updateCamera();
        mapState.updateVisibleRegion();

        lastUpdateType = updateType;
        if(updateType == 0) {
            initialFixDone = true;
        }

        float zoom = mapState.cameraPosition.zoom;
        int state = getState();
        if(!MapControlState.isMapReadyState(state)) {
           return;
        }

        boolean processFloorChange = false;
        boolean processVenueNotify = false;

        // Type 0 acts only for sources 2 and 3; type 1 is throttled to once per 250 ms, so updates
        // at 0, 100 and 300 ms act at 0 and 300; any other type also notifies the venue and
        // selection listeners.
        switch (updateType) {
            case 0:
                lastSource = source;
                processFloorChange = source == 2 || source == 3;
                break;
            case 1:
                long now = System.currentTimeMillis();
                if(now - lastUpdateTime > 250L) {
                    lastUpdateTime = now;
                    processFloorChange = true;
                }
                break;
            default:
                processFloorChange = true;
                processVenueNotify = true;
                break;
        }

        // Compares whole zoom levels: 16.2 to 16.8 does not notify the floor selector, 16.8 to
        // 17.1 does; the baseline is mapState.lastZoom.
        if(processFloorChange && (int)zoom != (int)mapState.lastZoom) {
            FloorSelectorController floorSelector = selectionCallbacks.getFloorSelectorManager();
            floorSelector.onZoomChanged(zoom);
        }

        if(processVenueNotify) {
            QuadaRix instance = QuadaRix.peekInstance();
            VenueCollection venueCollection = instance.getVenueCollection();
            if(venueCollection != null) {
                OnVenueFoundAtCameraTargetListener listener = selectionCallbacks.getOnVenueFoundListener();
                notifyVenueAtCamera(listener);
            }
            selectionCallbacks.updateSelectedPOI(3);
        }

        if(processFloorChange) {
            // Each acted-on camera change asks for type 1, the lowest rank, so while a ranked
            // loader runs the request is dropped.
            requestLocationUpdate(null, 1, null);
        }

        lastZoom = zoom;
    }

    /** @exclude */
    public final void startNextRequest() {
        boolean needMore;

        // Serves queued requests oldest first; only when the queue is empty is updateState reset
        // to 0, which lets requestLocationUpdate start loaders without ranking.
        if (pendingRequests.isEmpty()) {
            needMore = false;
        } else {
            MapLocationsUpdate next = pendingRequests.get(0);
            pendingRequests.remove(0);
            startLoader(next.locations, next.requestId, next.callback);
            needMore = true;
        }

        if (!needMore) {
            setUpdateState(0);
            loadDurationNanos = System.nanoTime() - loadStartNanos;
        }
    }

    /** @exclude */
    public final void setUpdateState(int newState) {
        synchronized (updateLock) {
            updateState = newState;
        }
    }

    /** @exclude */
    public final void releaseLocationViews(List<MPLocation> toRelease) {
        // Moves each listed location that has a view entry into recycledLocations and out of
        // locationViews, resetting its view. Nulls, locations without an entry and repeated ids
        // are skipped, the repeat because its entry is already gone. Does nothing before
        // initMapState has allocated the arrays.
        SparseArray<MPLocation> pool = recycledLocations;
        SparseArray<LocationViewEntry> source = locationViews;

        if (source == null || pool == null) {
            return;
        }

        int index = toRelease.size();

        while (--index >= 0) {
            MPLocation loc = toRelease.get(index);
            if (loc == null) {
                continue;
            }
            int locId = loc.numericId;
            LocationViewEntry entry = locationViews.get(locId);
            if (entry == null) {
                continue;
            }

            if (entry.view != null) {
                entry.view = null;
            }

            loc.resetView();
            pool.put(locId, loc);
            source.remove(locId);
        }
    }

    /** @exclude */
    public final void notifyVenueAtCamera(OnVenueFoundAtCameraTargetListener listener) {
        // Needs a map, since googleMap is dereferenced directly. The venue chosen is the one
        // closest to the camera target among those in the visible bounds; with no venue collection
        // or none in view, the listener gets null.
        MapState mapState = stateCallbacks.getMapState();
        GoogleMap map = mapState.googleMap;
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        LatLng target = map.getCameraPosition().target;
        QuadaRix instance = QuadaRix.peekInstance();
        VenueCollection collection = instance.getVenueCollection();
        Venue found = null;

        if (collection != null && bounds != null) {
            List<Venue> venues = collection.getVenuesInBounds(bounds);
            if (venues != null && !venues.isEmpty()) {
                found = VenueCollection.getVenueClosestToCameraTarget(target, venues);
            }
        }

        listener.onVenueFoundAtCameraTargetListener(found);
    }

    /** @exclude */
    public final void setState(int newState) {
        synchronized (stateLock) {
            // Same-state calls do nothing, so pending flags replay only on a transition into 4,
            // not on a repeated setState(4).
            if (newState != state) {
                state = newState;
                applyPendingFlags(newState);
            }
        }
    }

    /** @exclude */
    public final void requestLocationUpdate(List<MPLocation> locs, int reqId, OnUpdateMapLocationsReady cb) {
        // Without a map view this returns silently and cb is never called. Below state 4, cb
        // receives two nulls. It also returns silently unless QuadaRix is in state 6 or the
        // location source is AVAILABLE.
        boolean shouldProceed;

        if (mapView == null) {
            return;
        }
        if (getState() < 4) {
            if(cb != null) {
                cb.onUpdateMapLocationsReady(null, null);
            }
            return;
        }

        QuadaRix instance = QuadaRix.peekInstance();
        int state = instance.state;
        if (state == 6) {
            shouldProceed = true;
        } else {
            LocationManager2 manager = LocationManager2.getInstance();
            shouldProceed = manager.status == MPLocationSourceStatus.AVAILABLE;
        }

        if (!shouldProceed) {
            return;
        }

        int currentUpdateState = getUpdateState();
        // With no loader the running rank is 256, above every table value, so any ranked request
        // outranks it. Example at update state 2: running 1 (rank 11) and new 8 (rank 3) cancels
        // it and starts; new 32 against running 128 (rank 1) is dropped; equal ranks are dropped
        // too.
        int newUpdate = priorityMap.get(reqId);
        LocationUpdateTask running = currentLoader;
        int runningUpdate = (running != null)
                ? priorityMap.get(running.requestFlags)
                : 256;

        // At update state 0 the new loader starts without any ranking and replaces the current
        // one.
        if (currentUpdateState != 0) {
            if (newUpdate > runningUpdate) {
                return;
            }
            if (newUpdate == runningUpdate) {
                return;
            }
            // Below update state 3 the running loader is cancelled. From 3 upward it keeps running
            // and the request waits in pendingRequests.
            if (currentUpdateState < 3) {
                if (currentLoader != null && !currentLoader.cancelled.get()) {
                    currentLoader.cancel();
                }
            } else {
                pendingRequests.add(new MapLocationsUpdate(locs, reqId, cb));
                return;
            }
        }
        startLoader(locs, reqId, cb);
    }

    /** @exclude */
    public final MPLocation findLocation(Marker marker) {
        // Marker tags set in renderLocations hold the location numericId; a tag that is null or
        // not an Integer yields null.
        if (marker != null) {
            Object tag = marker.getTag();
            Integer locationId;

            try {
                locationId = Utils.castAs(Integer.class, tag);
                if(locationId == null) {
                    return null;
                }
            } catch (Exception ex) {
                return null;
            }

            // Plain locations are searched before clusters, and clusters are searched only when
            // the full location list exists.
            List<MPLocation> cached = QuadaRix.peekInstance().getAllLocations();
            if(cached != null) {
                int id = locationId;
                for (MPLocation loc : cached) {
                    if (loc.numericId == id) {
                        return loc;
                    }
                }

                for (MPLocationCluster cluster : stateCallbacks.getMapState().clusters) {
                    if (cluster.numericId == id) {
                        return cluster;
                    }
                }
            }
        }
        return null;
    }

    /** @exclude */
    public final void setMapView(View mapView) {
        // The Google watermark's starting margins are saved once per view, so later padding is
        // added to them rather than to already padded values.
        this.mapView = mapView;
        googleWatermark = (ImageView)mapView.findViewWithTag("GoogleWatermark");
        if(googleWatermark != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) googleWatermark.getLayoutParams();
            watermarkMarginStart = params.getMarginStart();
            watermarkMarginTop = params.topMargin;
            watermarkMarginEnd = params.getMarginEnd();
            watermarkMarginBottom = params.bottomMargin;
        }
    }

    /**
     * Runs on the UI thread. The first call inflates the watermark, aligns it to the trailing side
     * for the layout direction, saves its base margins and adds it to the map view; later calls
     * only reapply margins from the current padding.
     */
    private void createWatermark(Context context) {
        ViewGroup.MarginLayoutParams params;

        if (watermarkContainer == null) {
            watermarkContainer = LayoutInflater.from(context).
                    inflate(R.layout.misdk_control_watermark, null, false);
            watermarkView = watermarkContainer.findViewById(R.id.mp_watermark);
            Resources resources = context.getResources();
            int direction = resources.getConfiguration().getLayoutDirection();
            if (direction == View.LAYOUT_DIRECTION_LTR) {
                watermarkView.setScaleType(ImageView.ScaleType.FIT_END);
            } else if (direction == View.LAYOUT_DIRECTION_RTL) {
                watermarkView.setScaleType(ImageView.ScaleType.FIT_START);
            }
            params = (ViewGroup.MarginLayoutParams)watermarkView.getLayoutParams();
            overlayMarginStart = params.getMarginStart();
            overlayMarginTop = params.topMargin;
            overlayMarginEnd = params.getMarginEnd();
            overlayMarginBottom = params.bottomMargin;
            if(mapView != null) {
                ((ViewGroup) mapView).addView(watermarkContainer);
            }
        } else {
            params = (ViewGroup.MarginLayoutParams)watermarkView.getLayoutParams();
        }

        MapMargins padding = stateCallbacks.getMapAttributes().padding;
        params.setMarginStart(overlayMarginStart + padding.start);
        params.topMargin = overlayMarginTop + padding.top;
        params.setMarginEnd(overlayMarginEnd + padding.end);
        params.bottomMargin = overlayMarginBottom + padding.bottom;
        watermarkView.setLayoutParams(params);
    }

    /**
     * Runs on the UI thread. Registering the polygon in areaPolygons makes renderLocations skip a
     * second polygon for this location and lets applyPolygonDisplayRules restyle it. Without a map
     * nothing is drawn or stored.
     */
    private void drawAreaPolygon(MPLocation location, PolygonOptions options) {
        GoogleMap map = stateCallbacks.getMapState().googleMap;

        if (map != null) {
            float area = location.getGeometryArea();
            Range<Integer> range  = RegexPatterns.secondaryIdRange;
            int upperBound = range.getUpper();
            float lowerBound = range.getLower();
            // Larger areas get a lower z-index so smaller polygons stay on top
            int zIndex = Math.round(lowerBound + (upperBound - area) % lowerBound);
            Polygon wrapper = map.addPolygon(options);
            wrapper.setZIndex((float) zIndex);
            areaPolygons.put(location, wrapper);
        }
    }

    /** @exclude */
    public final void removeStaleViews(SparseArray<MPLocation> stale) {
        // Removes each location's view entry and resets its view; unlike releaseLocationViews, the
        // locations are not put into recycledLocations, so renderLocations does not revisit them.
        // The log counts idx out of size - 1, so three entries log 0 of 2 to 2 of 2.
        int size = stale.size();
        if (size > 0) {
            for (int idx = 0; idx < size; idx++) {
                MPLocation loc = stale.valueAt(idx);
                locationViews.remove(loc.numericId);
                loc.resetView();
                if(dbglog.isDeveloperMode()) {
                    dbglog.LogI(LOG_TAG, "Running clean up on location view " + idx + " of " + (size - 1));
                }
            }
        }
    }

    /** @exclude */
    public final void updatePosition(PositionResult result) {
        MapState mapState = stateCallbacks.getMapState();
        PositionIndicator indicator = positionIndicator;

        if (indicator == null || mapState.googleMap == null) {
            return;
        }

        boolean hasResult = false;
        // The first call binds the indicator to the current map and turns on automatic marker
        // creation; later calls skip this.
        if (!indicator.autoCreateMarker) {
            indicator.map = mapState.googleMap;
            indicator.autoCreateMarker = true;
        }

        if (result != null) {
            hasResult = true;
        }

        if (hasResult) {
            // The first result is placed at once, creating marker and accuracy circle if needed
            // and applying the bearing; later results animate from the previous position.
            if (indicator.getPosition() == null) {
                indicator.position = result;

                if (indicator.marker == null && indicator.autoCreateMarker) {
                    indicator.createIndicators();
                }

                Circle circle = indicator.accuracyCircle;
                if (circle != null) {
                    LatLng center = indicator.position.getPoint().getLatLng();
                    circle.setCenter(center);
                }

                Marker marker = indicator.marker;
                if (marker != null) {
                    marker.setPosition(result.getPoint().getLatLng());

                    if (result.hasBearing()) {
                        float bearing = result.getBearing();
                        marker.setRotation(bearing);
                    }
                }

                indicator.animated = true;
            } else {
                indicator.animatePosition(result);
            }
        } else {
            // A null result reuses the stored position, so the steps below only refresh floor
            // alpha and visibility.
            result = indicator.getPosition();
        }

        Marker marker = indicator.marker;
        if (marker != null) {
            int pFloor;
            // A position without a floor counts as floor 0; the marker is half transparent on any
            // floor other than the selected one.
            if (!indicator.position.hasFloor()) {
                pFloor = 0;
            } else {
                pFloor = indicator.getFloor();
            }

            int selectedFloor = mapState.getSelectedFloor();
            if (pFloor != selectedFloor) {
                marker.setAlpha(0.5f);
            } else {
                marker.setAlpha(1.0f);
            }
        }

        if (mapState.userPositionShown) {
            indicator.show();
        } else {
            indicator.hide();
        }

        // The camera follows only new results, never a null refresh.
        if (mapState.trackingPosition && hasResult) {
            LatLng latLng = indicator.getLatLng();
            float zoom;
            float cameraTilt;
            float bearing;

            // With trackingEnabled false, bearing and tilt are kept and zoom is clamped to 15..20,
            // so 12 becomes 15 and 21.5 becomes 20; with it true, zoom is fixed at 17, tilt at 48,
            // and the camera turns to the result's bearing when it has one.
            if (!mapState.trackingEnabled) {
                zoom = mapState.getZoom();
                if (zoom < 15.0f) {
                    zoom = 15.0f;
                } else if (zoom > 20.0f) {
                    zoom = 20.0f;
                }
                CameraPosition currentCam = mapState.cameraPosition;
                bearing = currentCam.bearing;
                cameraTilt = currentCam.tilt;
            } else {
                bearing = result.hasBearing() ? result.getBearing() : mapState.cameraPosition.bearing;
                zoom = 17.0f;
                cameraTilt = 48.0f;
            }

            // 500 ms animation with no completion callback.
            mapState.googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(latLng, zoom, cameraTilt, bearing)
                    ), 500, null
            );
        }
    }

    /**
     * Draws floor outlines when a building is given, overlays are enabled and the zoom is at least
     * minZoomForOverlays. The same building, floor and active overlays return early; otherwise old
     * outlines are removed and cached or freshly built options are drawn. In every other case
     * buildingId and floorIndex are reset, so the next qualifying call redraws.
     */
    private void updateBuildingOverlays(Building building, int floor) {
        MapState mapState = stateCallbacks.getMapState();
        if (mapState.googleMap == null) {
            return;
        }
        if (building != null && overlaysEnabled) {
            float zoom = mapState.getZoom();
            if (!(zoom < minZoomForOverlays)) {
                String bId = building.getId();
                if(bId.equals(buildingId) && floor == floorIndex && overlaysActive) {
                    return;
                }
                buildingId = bId;
                floorIndex = floor;
                if (!areaOverlays.isEmpty()) {
                    for (Polygon wrapper : areaOverlays) {
                        wrapper.remove();
                    }
                    areaOverlays.clear();
                    overlaysActive = false;
                }

                Floor floorObj = building.getFloorByZIndex(floor);
                if(floorObj != null) {
                    // Key of building id followed by floor z-index, matching the key written after
                    // the options are built.
                    String floorKey = bId + floor;
                    PolygonOptions[] optionsArray = outlineCache.get(floorKey);

                    if(optionsArray == null) {
                        List<List<List<LatLng>>> allOutlines = floorObj.getOutlineAsLatLngList();
                        if(allOutlines != null) {
                            int count = allOutlines.size();
                            if(count > 0) {
                                optionsArray = new PolygonOptions[count];
                                // Filled from the last index down, each option keeping the index
                                // of its source outline.
                                while(--count >= 0) {
                                    List<List<LatLng>> rings = allOutlines.get(count);
                                    PolygonOptions opts = new PolygonOptions();
                                    opts.fillColor(0); // transparent fill
                                    opts.strokeColor(highlightColor);
                                    // 1.3E6 sits just below the 1.300009E6 used for area polygons
                                    // in renderLocations, so those draw above the outlines.
                                    opts.zIndex(1.3E06F);
                                    int ringCount = rings.size();
                                    // The first ring is the outer boundary; any further rings
                                    // become holes.
                                    opts.addAll(rings.get(0));
                                    if(ringCount > 1) {
                                        for(int i = 1; i < ringCount; i++) {
                                            opts.addHole(rings.get(i));
                                        }
                                    }
                                    optionsArray[count] = opts;
                                }
                                outlineCache.put(building.getId() + floor, optionsArray);
                            }
                        }
                    }

                    // Draws only when no outlines are on screen; polygons are added in reverse
                    // array order.
                    if(optionsArray != null && areaOverlays.isEmpty()) {
                        int count = optionsArray.length;
                        areaOverlays = new ArrayList<>(count);
                        while(--count >= 0) {
                            Polygon wrapper = mapState.googleMap.addPolygon(optionsArray[count]);
                            areaOverlays.add(wrapper);
                        }
                        overlaysActive = true;
                    }
                }
                // Returns here even when the floor does not exist, so the ids stored above are
                // kept.
                return;
            }
        }

        // No building, overlays off or zoom too low: forget the drawn floor so the next qualifying
        // call draws afresh.
        buildingId = null;
        floorIndex = Integer.MAX_VALUE;
    }

    /** @exclude */
    public final boolean displaySearchResults(List<MPLocation> results, boolean selectFirst, int padding, boolean preserveSelection, CameraUpdate cameraUpdate, int durationMs, GoogleMap.CancelableCallback animationCallback, ReadyListener readyListener) {
        // Returns false and calls readyListener at once when there is no context, no map or a
        // negative duration. Otherwise it returns true and the work continues on a search thread,
        // the UI thread and the location loader.
        Context context = stateCallbacks.getContext();
        MapState mapState = stateCallbacks.getMapState();
        String errorMsg;

        if (context == null) {
            errorMsg = "displaySearchResults() - Context is null";
            if (dbglog.isDeveloperMode()) {
                dbglog.LogE(LOG_TAG, errorMsg);
            }
            if (readyListener != null) {
                readyListener.onResult();
            }
            return false;
        }

        if (mapState.googleMap == null) {
            errorMsg = "displaySearchResults() - Google Map is null";
            if (dbglog.isDeveloperMode()) {
                dbglog.LogE(LOG_TAG, errorMsg);
            }
            if (readyListener != null) {
                readyListener.onResult();
            }
            return false;
        }

        if (!Preconditions.checkArgument(durationMs >= 0, "durationMs can't be negative")) {
            if (readyListener != null) {
                readyListener.onResult();
            }
            return false;
        }

        // Remove all null entries from the provided results list
        int i = results.size();
        // Walks backwards so removals do not shift entries still to be checked; the caller's list
        // itself is changed.
        while (--i >= 0) {
            if (results.get(i) == null) {
                results.remove(i);
            }
        }

        this.preserveSelection = preserveSelection;
        // In state 6, handleUpdateRequest runs other updates against the search results and
        // records them for replay.
        this.setState(6);

        // Interrupt the search thread if necessary
        if (this.searchThread != null && this.searchThread.isAlive()) {
            this.searchThread.interrupt();
            if (dbglog.isDeveloperMode()) {
                dbglog.LogW(LOG_TAG, "displaySearchResults() - Interrupted");
            }
        }

        // Once the locations are updated, continue on the UI thread
        OnUpdateMapLocationsReady resultCallback = (bounds, foundLocations) -> SdkThreads.postUi(() -> {
            // Apply the results and move the camera
            if (mapState.googleMap == null || context == null) {
                return;
            }

            GoogleMap.CancelableCallback callback;
            boolean hasAnimationCallback = animationCallback != null;
            // animationCallback wins when given; otherwise readyListener is wrapped so it fires on
            // both finish and cancel; with neither, no callback is passed.
            if (!hasAnimationCallback && readyListener == null) {
                callback = null;
            } else if (!hasAnimationCallback) {
                callback = new GoogleMap.CancelableCallback() {
                    @Override
                    public final void onFinish() {
                        readyListener.onResult();
                    }

                    @Override
                    public final void onCancel() {
                        readyListener.onResult();
                    }
                };
            } else {
                callback = animationCallback;
            }

            // Several results fit the camera to them, one result is selected through
            // selectionCallbacks, and an empty list does neither, so readyListener is not called
            // from here.
            if (results.size() > 1) {
                // Create the camera update request if needed
                CameraUpdate updateRequest;
                if (cameraUpdate == null) {
                    // Padding 0 falls back to the misdk_camera_animate_bbox_padding dimension
                    // resource.
                    int updatePadding = padding != 0 ? padding : context.getResources().getDimensionPixelSize(R.dimen.misdk_camera_animate_bbox_padding);
                    double minLatitude = Double.POSITIVE_INFINITY;
                    double maxLatitude = Double.NEGATIVE_INFINITY;
                    // NaN marks that no longitude has been seen yet.
                    double minLongitude = Double.NaN;
                    double maxLongitude = Double.NaN;

                    for (MPLocation l : results) {
                        LatLng point = l.getLatLng();
                        minLatitude = Math.min(minLatitude, point.latitude);
                        maxLatitude = Math.max(maxLatitude, point.latitude);
                        double longitude = point.longitude;
                        if (Double.isNaN(minLongitude)) {
                            minLongitude = longitude;
                            maxLongitude = longitude;
                        } else {
                            // The longitude range may wrap around the antimeridian
                            boolean inRange = minLongitude <= maxLongitude
                                    ? minLongitude <= longitude && longitude <= maxLongitude
                                    : minLongitude <= longitude || longitude <= maxLongitude;
                            if (!inRange) {
                                // A point outside the current span widens whichever edge is nearer
                                // going around the globe. Example: 170 then -170 gives distances
                                // 340 to the west edge and 20 to the east edge, so the east edge
                                // becomes -170 and the span crosses the antimeridian with min 170
                                // and max -170.
                                if ((minLongitude - longitude + 360.0) % 360.0 < (longitude - maxLongitude + 360.0) % 360.0) {
                                    minLongitude = longitude;
                                } else {
                                    maxLongitude = longitude;
                                }
                            }
                        }
                    }

                    if (Double.isNaN(minLongitude)) throw new IllegalStateException("no included points");
                    // LatLngBounds takes a southwest longitude above the northeast one as a box
                    // across the antimeridian.
                    LatLngBounds fitBounds = new LatLngBounds(new LatLng(minLatitude, minLongitude), new LatLng(maxLatitude, maxLongitude));
                    updateRequest = CameraUpdateFactory.newLatLngBounds(fitBounds, updatePadding);
                } else {
                    updateRequest = cameraUpdate;
                }

                GoogleMap googleMap = mapState.googleMap;
                boolean hasCallback = callback != null;

                // selectFirst animates, passing a duration only when durationMs is non-zero;
                // otherwise the camera jumps and the callback's onFinish runs directly.
                if (selectFirst) {
                    boolean hasDuration = durationMs != 0;
                    if (hasDuration || hasCallback) {
                        if (hasDuration) {
                            googleMap.animateCamera(updateRequest, durationMs, callback);
                        } else {
                            googleMap.animateCamera(updateRequest, callback);
                        }
                    } else {
                        googleMap.animateCamera(updateRequest);
                    }
                } else {
                    googleMap.moveCamera(updateRequest);
                    if (hasCallback) {
                        callback.onFinish();
                    }
                }
            } else if (!results.isEmpty()) {
                MPLocation result = results.get(0);
                // A single result goes to selectLocation with the same selectFirst flag, duration
                // and callback.
                selectionCallbacks.selectLocation(result, selectFirst, true, true, 0.0F, durationMs, callback, false);
            }
        });

        // Execute the search on a background thread
        this.searchThread = SdkThreads.newThread(() -> displayLocations(results, resultCallback));
        // The thread runs displayLocations, which hands off to applySearchResults on the UI
        // thread; that requests type 8 with resultCallback, and the loader's call to it posts the
        // camera work above.
        this.searchThread.start();

        return true;
    }

    private void applySearchResults(List<MPLocation> searchResults, MapState mapState, OnUpdateMapLocationsReady foundCallback) {
        int resultCount = searchResults.size();
        // Decide whether the current selection has to be cleared
        boolean doDeselect = false;

        // The selection survives only with preserveSelection, an existing selection and exactly
        // one result with the same numericId; selected 12 with single result 12 keeps it, results
        // 12 and 40 clear it.
        if (mapState.selectedLocation != null && preserveSelection && resultCount == 1) {
            MPLocation newResult = searchResults.get(0);
            doDeselect = mapState.selectedLocation.numericId != newResult.numericId;
        } else {
            doDeselect = true;
        }
        if(doDeselect) {
            selectionCallbacks.deselectLocation();
        }

        // Set to 6 again right before the request, as this runs on the UI thread some time after
        // displaySearchResults.
        this.setState(6);
        // Request 8 has rank 3, so it cancels or queues ahead of camera and source refreshes.
        this.requestLocationUpdate(searchResults, 8, foundCallback);
    }

    /** @exclude */
    public final void putIcon(Marker marker, GoogleMap.OnMarkerClickListener icon) {
        // The marker tag must be a String id; markers without a tag are ignored, and an existing
        // entry for the id is replaced.
        Object tag = marker.getTag();
        if(tag == null) {
            return;
        }

        String uid = (String)tag;
        if(customIcons.size() > 0) {
            customIcons.remove(uid);
        }
        customIcons.put(uid, icon);
    }

    /*
	 * Applies the given results on the UI thread, or reports an empty result when there is no context or map.
	 */
    private void displayLocations(List<MPLocation> results, OnUpdateMapLocationsReady readyCallback) {
        Context context = stateCallbacks.getContext();
        MapState mapState = stateCallbacks.getMapState();

        if (context == null || mapState.googleMap == null) {
            readyCallback.onUpdateMapLocationsReady(null, null);
            return;
        }

        SdkThreads.postUi(() -> applySearchResults(results, mapState, readyCallback));
    }

	private void renderLocations(ReadyListener readyListener) {
		// Paint all the MapLocationViews on the map
		MapState mapState = stateCallbacks.getMapState();
        // Runs on the UI thread from notifyWhenReady; readyListener is called on every exit path,
        // which moves the request queue on.
        GoogleMap map = mapState.googleMap;

        if(map == null || mapView == null) {
			readyListener.onResult();
			return;
		}

        //-- 1. Run through the collection of polygon overlays and apply the display rules.
		this.applyPolygonDisplayRules();

		//-- 2. Check if we have any locations to render
		SparseArray<MPLocation> dirtyLocations = recycledLocations;
		// The dirty set is recycledLocations, filled by releaseLocationViews.
		if(dirtyLocations.size() > 0) {
			// Create the markers
			int size = dirtyLocations.size();

			for(int i = 0; i < size; i++) {
                MPLocation location = dirtyLocations.valueAt(i);
                if(location == null) {
					continue;
                }

                polygonSetup:
                {
                    // An area location gets one polygon, built the first time it is rendered;
                    // later renders only refresh its marker icon.
                    if(location.isLocationOfTypeArea() && !areaPolygons.containsKey(location)) {
                        if(!location.isLocationOfTypeArea()) {
                            break polygonSetup;
                        }

                        DisplayRuleController dispRuleManager = stateCallbacks.getDisplayRuleManager();
                        LocationView view = location.locationView;
                        if(view == null) {
                            break polygonSetup;
                        }

                        LocationDisplayRule displayRule = view.parentRule;
                        DisplayRule drule = location.properties.displayRule;
                        PolygonDisplayRule polygonDisplayRule = null;

                        if(drule != null) {
                            polygonDisplayRule = drule.getPolygonDisplayRule();
                        }

                        // The polygon rule comes from the location's own display rule, then from
                        // the view's parent rule, and otherwise is a default PolygonDisplayRule.
                        if(polygonDisplayRule == null) {
                            if (displayRule.getPolygonDisplayRule() != null) {
                                polygonDisplayRule = displayRule.getPolygonDisplayRule();
                            }
                        }

                        if(polygonDisplayRule == null) {
                            polygonDisplayRule = new PolygonDisplayRule();
                        }

                        polygonDisplayRule.parentRule = displayRule;
                        polygonDisplayRule.parentPolygonRule = displayRule.getPolygonDisplayRule();

                        LocationDisplayRule rule = dispRuleManager.getRuleForLocation(location);
                        // Without a managed rule a new LocationDisplayRule is created and
                        // assigned, but only once iconInfo is loaded; otherwise no polygon is made
                        // in this pass.
                        if(rule == null) {
                            if(location.iconInfo == null) {
                                break polygonSetup;
                            }
                            rule = new LocationDisplayRule(location.id, displayRule, drule, location);
                            dispRuleManager.assignRule(rule, location);
                        } else {
                            rule.setPolygonDisplayRule(polygonDisplayRule);
                        }

                        int fillColor = polygonDisplayRule.getFillColorInt();
                        int strokeColor = polygonDisplayRule.getStrokeColorInt();
                        float strokeWidth = polygonDisplayRule.getStrokeWidth();

                        PolygonOptions options = new PolygonOptions();

                        options.fillColor(fillColor);
                        options.strokeColor(strokeColor);
                        options.strokeWidth(strokeWidth);
                        // Just above the outline z-index of 1.3E6 used by updateBuildingOverlays.
                        options.zIndex(1.300009E06F);
                        options.visible(polygonDisplayRule.getIsVisible());

                        PolygonGeometry geom = (PolygonGeometry)location.getGeometry();
                        final PolygonOptions finalOptions = options;

                        List<List<LatLng>> list = geom.getGMSPath();
                        // Only the outer ring of the geometry path is added.
                        options.addAll(list.get(0));
                        final MPLocation finalLocation = location;

                        // Drawing and registration in areaPolygons happen in a later UI task.
                        SdkThreads.postUi(() -> drawAreaPolygon(finalLocation, finalOptions));
                    } else if(location.isLocationOfTypeArea() && !location.iconUrl.isEmpty()) {
                        LocationView view = location.locationView;
                        if(view != null && view.delegate != null && location.iconInfo != null) {
                            Bitmap icon = location.iconInfo.bitmap;
                            if(icon != null) {
                                view.marker.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
                                LocationView current = location.locationView;
                                MarkerIconFactory.applyAnchor(current.delegate, current.marker);
                            }
                        }
                    }
                }

                LocationView view = location.locationView;
                if(view == null) {
                    continue;
                }

                // Flag 4096 tears the view down and detaches it from the location; no other flag
                // is processed for it.
                if(view.hasDeferredChange(4096)) {
                    if(view.marker != null) {
                        view.marker.bitmapDescriptor = null;
                        view.marker.iconDescriptor = null;
                        view.marker = null;
                    }

                    view.displayRule = null;
                    view.pendingIndex = -1;
                    view.parentRule = null;
                    view.label = null;
                    view.release();
                    location.locationView = null;
                    continue;
                }

                // Create a google marker obj if we have deferred anything related to icons, styles etc.
                if(view.hasDeferredChange(1060)) {
                    // 1060 covers 1024 (moved), 32 and 4. A missing marker is created from lazily
                    // built options and tagged with numericId for findLocation; a location with no
                    // marker data or position is skipped with its flags left set. An existing
                    // marker is moved, animated when moveDuration is positive.
                    Marker delegate = view.delegate;
                    if(delegate == null) {
                        if(view.marker == null) {
                            continue;
                        }

                        if(view.marker.iconDescriptor == null) {
                            view.marker.iconDescriptor = MarkerIconFactory.createMarkerOptions(view.marker, location);
                        }

                        MarkerOptions mapIcon = view.marker.iconDescriptor;
                        if(mapIcon == null || mapIcon.getPosition() == null) {
                            continue;
                        }
                        Marker newMarker = map.addMarker(mapIcon);
                        newMarker.setTag(location.numericId);
                        view.delegate = newMarker;
                    } else if(view.hasDeferredChange(1024)) {
                        // The marker already exists; move it to the new position
                        LatLng position = location.getLatLng();
                        int duration = location.moveDuration;
                        if(duration > 0) {
                            CameraAnimator.animateTo(delegate, position, duration);
                        } else {
                            delegate.setPosition(position);
                        }
                        view.clearDeferredChange(1024);
                    }

                    if(view.hasDeferredChange(4)) {
                        int flags = view.deferredChanges;
                        // 0x24 is 32 or 4; the anchor is applied unless 16 is set, the pending
                        // parent rule becomes the active display rule with its clusteringId, and
                        // property flags 6 or 10 are added depending on a tint color.
                        if((flags & 0x24) != 0) {
                            if((flags & 0x10) == 0) {
                                MarkerIconFactory.applyAnchor(view.delegate, view.marker);
                            }
                            view.pendingIndex = (view.displayRule = view.parentRule).clusteringId;
                            view.parentRule = null;
                            view.clearDeferredChange(36);
                            LocationDisplayRule rule = view.displayRule;
                            if(rule != null && rule.hasTintColor()) {
                                view.addPropertyFlags(6);
                            } else {
                                view.addPropertyFlags(10);
                            }
                        }
                    }

                    // 52 clears 32, 16 and 4; 1024 stays set after a marker has just been created.
                    view.clearDeferredChange(52);
                }

                if(view.hasDeferredChange(64)) {
                    view.release();
                }

                if(view.hasDeferredChange(2)) {
                    view.applyOrQueueOpacity(view.pendingOpacity);
                    view.clearDeferredChange(2);
                }

                if(view.hasDeferredChange(8192)) {
                    // runtimeStatus bit 4 marks the view hidden for applyParentState.
                    boolean hidden = (view.runtimeStatus & 4) != 0;
                    view.applyParentState(hidden, hidden);
                    view.clearDeferredChange(8192);
                }

                if(view.hasDeferredChange(1)) {
                    boolean shouldBeVisible = (view.runtimeStatus & 1) != 0;
                    boolean isVisible = view.isShown();
                    // Visibility is written only when the view should show or is showing now, so
                    // an already hidden view is left alone.
                    if(shouldBeVisible || isVisible) {
                        view.setVisible(shouldBeVisible);
                    }
                    view.clearDeferredChange(1);
                }

                // Hide runs before show, so with 128 and 256 both set the info window ends up
                // shown.
                if(view.hasDeferredChange(128)) {
                    view.hideInfoWindow();
                    view.clearDeferredChange(128);
                }

                if(view.hasDeferredChange(256)) {
                    view.showInfoWindow();
                    view.clearDeferredChange(256);
                }

                // While the info window is not shown, flag 512 stays set.
                if(view.hasDeferredChange(512) && view.isInfoWindowShown()) {
                    if(view.delegate != null) {
                        // Showing the info window needs the main thread; off it, checkMainThread
                        // is called instead, and flag 512 is cleared either way.
                        if(SdkThreads.isMainThread()) {
                            Marker delegate = view.delegate;
                            delegate.showInfoWindow();
                            view.addPropertyFlags(32);
                        } else {
                            Preconditions.checkMainThread();
                        }
                    }
                    view.clearDeferredChange(512);
                }
			}
		}

		// Cleared after the pass, so a location skipped above is not revisited by the next render
		// unless its view is released again.
		dirtyLocations.clear(); // empty the recycled collection

		readyListener.onResult();
	}
}

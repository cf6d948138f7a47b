package com.quadarix.mapssdk;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.CameraPosition;
import com.quadarix.livesdk.MPLiveTopic;
import com.quadarix.mapssdk.errors.MIError;
import com.quadarix.mapssdk.errors.QuadaRixException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *     Your entry-point to the QuadaRix Solution API.
 *     <p>
 *     The MapControl is your central part of the QuadaRix API, when interacting with the Google Map.
 *     The MapControl handles all of the UI aspects of your interactions with the Google Map.<br>
 *     It is able to display & style POIs or sets of POIs in different ways, depending on your use case.
 */
public final class MapControl
{
    public static final String TAG;

    static {
        NativeLibraryLoader.loadLibrary("micommon");
        TAG = MapControl.class.getSimpleName();
    }

    /**
     * Tile cache strategy: Tiles are not stored
     */
    @Deprecated
    public static final int TILE_CACHESCHEME_NONE = 0;

    /**
     * Tile cache strategy: Tiles are stored in a temporary directory.
     */
    @Deprecated
    public static final int TILE_CACHESCHEME_TEMPORARY = 1;

    /**
     * Tile cache strategy: Tiles are made persistent in cache.
     */
    @Deprecated
    public static final int TILE_CACHESCHEME_PERSISTENT = 2;

    /**
     * Tile cache strategy: Tiles to be stored for Offline purposes.
     */
    @Deprecated
    public static final int TILE_CACHESCHEME_OFFLINE = 3;

    /**
     * SOURCE retention means these values are checked only by lint at compile time. Any int still
     * compiles and reaches setCacheScheme.
     */
    @Deprecated
    @IntDef(value = {TILE_CACHESCHEME_NONE, TILE_CACHESCHEME_TEMPORARY, TILE_CACHESCHEME_PERSISTENT, TILE_CACHESCHEME_OFFLINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TileCacheScheme {}

    /**
     * 256x256 Tiles (standard size)
     */
    @Deprecated
    public static final int TILE_SIZE_X1 = 256;

    /**
     * 512x512 Tiles (x2 zoom)
     */
    @Deprecated
    public static final int TILE_SIZE_X2 = 512;

    @Deprecated
    @IntDef(value = {TILE_SIZE_X1, TILE_SIZE_X2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FloorTileSize {}

    private WeakReference<Context> contextRef;
    public MapState mapState;
    public MapControlSettings mapAttributes;
    public MapController mapController;
    public ProviderHolder displayRules;
    private QuadaRix quadaRix;
    public MapInteractionController selectionManager;
    public MapListenerHub listeners;
    /**
     * These callback objects are created during field initialization, before the constructor
     * assigns selectionManager, mapController and the other fields they use. They read those
     * fields only when called, so they see whatever the fields hold at that moment and must not be
     * invoked before construction has finished.
     */
    private final SelectionCallbacks selectionCallbacks = new SelectionCallbacks()
    {
        @Override
        public void updateSelectedPOI(int floor) {
            selectionManager.updateFloorOverlay(floor);
        }

        @Override
        public Polygon getSelectedPOIAreaPolygon() {
            return selectionManager.polygonOverlay;
        }

        @Override
        public FloorSelectorController getFloorSelectorManager() {
            return selectionManager.selection;
        }

        @Override
        public void deselectLocation() {
            selectionManager.clearLocationAndRefresh();
        }

        @Override
        public OnVenueFoundAtCameraTargetListener getOnVenueFoundListener() {
            return selectionManager.venueFoundListener;
        }

        @Override
        public void selectLocation(
                final MPLocation location,
                final boolean deselectCurrentSelection,
                final boolean checkFloorAndVenue,
                final boolean updateMap,
                final float overrideZoom,
                final int padding,
                final GoogleMap.CancelableCallback cb,
                final boolean forceZoom
        ) {
            selectionManager.selectLocation(
                    location,
                    deselectCurrentSelection,
                    checkFloorAndVenue,
                    updateMap,
                    overrideZoom,
                    padding,
                    cb,
                    forceZoom
            );
        }

        @Override
        public boolean isLocationUserSelectable(MPLocation location) {
            MapInteractionController controller = selectionManager;
            // A null location is never user-selectable, and neither is one with no rule on its
            // view and none for its type. Otherwise the answer depends on the current zoom level.
            if (location != null) {
                // A rule set on the location's view wins over the rule for its type
                LocationView view = location.locationView;
                LocationDisplayRule rule;
                if (view != null) {
                    rule = view.displayRule;
                } else {
                    rule = null;
                }
                if (rule == null) {
                    rule = controller.stateCallbacks.getDisplayRuleManager().getRule(location.getType());
                }
                if (rule != null) {
                    return rule.isVisibleAtZoom(controller.stateCallbacks.getMapState().getZoom());
                }
            }
            return false;
        }
    };
    private LiveBadgeManager liveData;
    private final MapCallbacks mapCallbacks = new MapCallbacks() {
        @Override
        public MPLocation getLocation(@NonNull Marker marker) {
            return mapController.findLocation(marker);
        }

        @Override
        public View getView() {
            return mapController.mapView;
        }

        @Override
        public boolean refreshMap(int reason) {
            return mapController.handleUpdateRequest(reason);
        }

        @Override
        public void updateMap(boolean dataChanged) {
            // The selected POI, the polygon rules and the location request are refreshed only when
            // the data changed. Resetting the position and refreshing the location views happen on
            // every call.
            if (dataChanged) {
                mapController.updateSelectedPoi();
                mapController.applyPolygonDisplayRules();
                mapController.requestLocationUpdate(null, 4, null);
            }

            mapController.resetPositionWhenReady();
            mapController.refreshLocationViews();
        }

        @Override
        public void updateFromCameraEvent(int cameraEvent, int moveStartedReason) {
            mapController.onCameraUpdate(cameraEvent, moveStartedReason);
        }

        @Override
        public void doInitialMapControllerSetup(MIError err) {
            MapController mapController = MapControl.this.mapController;
            // On a sync error the controller moves to the failed state, init's listener hears the
            // error, and none of the setup below runs. init accepts that state, so it can be called
            // again.
            if (err != null) {
                // STATE_DATA_SYNC_FAILED
                mapController.setState(3);
                listeners.loadingFailed(err);
                return;
            }

            MapState mapState = mapController.stateCallbacks.getMapState();
            // onDestroy sets destroyed to true, so the whole setup is skipped once the instance
            // has been destroyed.
            if (!mapState.destroyed) {
                // The hub's listener, which onDestroy takes off again.
                OnPositionUpdateListener positionListener = listeners.positionUpdateListener;
                // peekInstance is used without a null check, so QuadaRix must still exist when
                // this setup runs.
                QuadaRix instance = QuadaRix.peekInstance();
                if (instance.positionUpdateListeners == null) {
                    instance.positionUpdateListeners = new ArrayList<>();
                }
                instance.positionUpdateListeners.remove(positionListener);
                instance.positionUpdateListeners.add(positionListener);
                instance.updatePositionListeners(true);

                Solution currentSolution = QuadaRix.peekInstance().getCurrentSolution();
                boolean hasWhitelabeledMaps = currentSolution != null && currentSolution.mWhitelabel;
                // White-labelled solutions hide the overlay. Without a current solution the
                // overlay is shown.
                mapController.stateCallbacks.getMapAttributes().showOverlay = !hasWhitelabeledMaps;

                mapController.updateWatermark();
                mapController.ensureFloorSelector();

                CacheFlags markerSettings = mapController.markerSettings;
                AppConfig appConfig = QuadaRix.getAppConfig();
                // A missing AppConfig or settings map only logs in developer mode. The flags keep
                // whatever they held, either their defaults or values from the setters.
                if (appConfig == null) {
                    if (dbglog.isDeveloperMode()) {
                        dbglog.LogW(CacheFlags.TAG, "AppConfig data not available yet. Will use default values.");
                    }
                } else {
                    HashMap<String, String> appSettings = appConfig.getAppSettings();
                    if (appSettings == null) {
                        if (dbglog.isDeveloperMode()) {
                            dbglog.LogW(CacheFlags.TAG, "AppConfig settings not available");
                        }
                    } else {
                        String poiGrouping = appSettings.get("poiGrouping");
                        Boolean hideOnOverlap = null;
                        if (poiGrouping != null) {
                            Boolean grouping;
                            try {
                                // Boolean.parseBoolean treats "true" in any letter case as true
                                // and every other text as false. A misspelled value therefore sets
                                // clusteringEnabled to false rather than being ignored.
                                grouping = Boolean.parseBoolean(poiGrouping);
                            } catch (Exception ex) {
                                if (dbglog.isDeveloperMode()) {
                                    dbglog.LogE(CacheFlags.TAG, "Error while parsing the value of poiGrouping: ".concat(poiGrouping));
                                }
                                grouping = null;
                            }
                            // A value set through the API wins over the app settings
                            if (grouping != null && !markerSettings.clusteringSetByApp) {
                                markerSettings.clusteringEnabled = grouping;
                            }
                        }
                        String poiHideOnOverlap = appSettings.get("poiHideOnOverlap");
                        if (poiHideOnOverlap != null) {
                            try {
                                // The same parsing applies here: any value other than "true" sets
                                // hideOnOverlap to false.
                                hideOnOverlap = Boolean.parseBoolean(poiHideOnOverlap);
                            } catch (Exception ex) {
                                if (dbglog.isDeveloperMode()) {
                                    dbglog.LogE(CacheFlags.TAG, "Error while parsing the value of poiHideOnOverlap: ".concat(poiHideOnOverlap));
                                }
                            }
                            // hideOnOverlapSetByApp is set by setLocationHideOnIconOverlapEnabled, so a
                            // value given through that setter takes precedence over
                            // poiHideOnOverlap.
                            if (hideOnOverlap != null && !markerSettings.hideOnOverlapSetByApp) {
                                markerSettings.hideOnOverlap = hideOnOverlap;
                            }
                        }
                    }
                }

                mapController.initMapState();

                VenueCollection venueCollection = QuadaRix.getVenues();
                // The tile manager's current venue changes only when a default venue exists.
                // Otherwise it keeps its previous value.
                if (venueCollection != null && venueCollection.getDefaultVenue() != null) {
                    MPTileManager.getInstance().venue = venueCollection.getDefaultVenue();
                }
            }
        }

        @Override
        public CameraPosition getMapCameraCurrentPosition() {
            MapController controller = MapControl.this.mapController;
            // Despite the getter name, each call clears initialFixDone and stores the camera
            // position in the controller before returning it.
            controller.initialFixDone = false;
            controller.cameraPosition = controller.stateCallbacks.getMapState().googleMap.getCameraPosition();
            return controller.cameraPosition;
        }

        @Override
        public void getCurrentVenueAtCameraTarget(@NonNull OnVenueFoundAtCameraTargetListener callback) {
            mapController.notifyVenueAtCamera(callback);
        }

        @Nullable
        @Override
        public GoogleMap.OnMarkerClickListener getMarkerClickListener(String id) {
            return mapController.customIcons.get(id);
        }

        @Override
        public SparseArray<MPLocation> getLocationsInView() {
            return mapController.locationsById;
        }

        @Override
        public List<MPLocation> getCurrentVisibleLocations() {
            return mapController.visibleLocations;
        }

        @Override
        public void animateCamera(CameraUpdate update) {
            mapController.stateCallbacks.getMapState().googleMap.animateCamera(update);
        }

        @Override
        public boolean canUpdateMarkersOnTheMap() {
            return MapControlState.isMapReadyState(mapController.getState());
        }

        @Override
        public void updateVisibilityOfSelection() {
            mapController.updateSelectedPoi();
        }
    };
    private final ListenerCallbacks listenerCallbacks = new ListenerCallbacks() {
        @Override
        public OnFloorSelectedListener getOnFloorSelectedListener() {
            return listeners.floorSelectedListener;
        }

        @Override
        public OnLocationSelectedListener getOnLocationSelectedListener() {
            return listeners.locationSelectedListener;
        }

        @Override
        public void addOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            listeners.cameraIdleListeners.add(listener);
        }

        @Override
        public void removeOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            listeners.cameraIdleListeners.remove(listener);
        }

        @Override
        public void setOnWillUpdateLocationsOnMap(OnWillUpdateLocationsOnMap listener) {
            LocationUpdateNotifier.getInstance().listener = listener;
        }

        @Override
        public void setupGoogleMapEventListeners() {
            listeners.initListeners();
        }

        @Override
        public void invokeLoadingDataReadyCallback(MIError err) {
            listeners.loadingFailed(err);
        }
    };
    private final StateCallbacks stateCallbacks = new StateCallbacks() {
        @Override
        public DisplayRuleController getDisplayRuleManager() {
            return displayRules.store;
        }

        @Override
        public MapState getMapState() {
            return mapState;
        }

        @Override
        public MapControlSettings getMapAttributes() {
            return mapAttributes;
        }

        @Override
        public Context getContext() {
            return MapControl.this.getContext();
        }

        @Override
        public long getCreationTime() {
            return creationTime;
        }

        @Override
        public FloorSelectorInterface getFloorSelector() {
            return selectionManager.selection.floorSelector;
        }

        @Override
        public List<MPLocation> getSearchResults() {
            return MapControl.this.getSearchResults();
        }

        @Override
        public boolean isFloorSelectorEnabled() {
            return MapControl.this.isFloorSelectorEnabled();
        }
    };
    private long creationTime;

    /**
     * Performs initial setup for {@link MapControl}.
     * @param context The {@link Context} used.
     *
     * @throws QuadaRixException If the maximum number of MapControl instances (2) was reached.
     */
    public MapControl(@NonNull Context context)
    {
        // When QuadaRix is not initialized and the check does not throw, construction stops
        // here. The instance is then not registered, and every field except the callback objects
        // stays null.
        if (!Preconditions.ensureInitialized(MapControl::assertQuadaRixInitialized)) {
            return;
        }

        Preconditions.checkMainThread();

        // Only a weak reference is kept, so the context can be collected while this object lives,
        // after which getContext returns null.
        contextRef = new WeakReference<>(context);

        mapState = new MapState(this);
        mapAttributes = new MapControlSettings(this);
        quadaRix = QuadaRix.peekInstance();
        listeners = new MapListenerHub(stateCallbacks, mapCallbacks, selectionCallbacks);
        displayRules = new ProviderHolder();
        selectionManager = new MapInteractionController(stateCallbacks, mapCallbacks, listenerCallbacks);
        mapController = new MapController(stateCallbacks, listenerCallbacks, selectionCallbacks);

        // creationTime is the base for the view ages compared against the lifetime in onPause.
        creationTime = System.currentTimeMillis();

        QuadaRix instance = quadaRix;
        // The registry list is created lazily and set back to null by onDestroy when its last
        // instance leaves, so it can be null here.
        if (instance.mapControls == null) {
            instance.mapControls = new ArrayList<>(2);
        }
        int instanceCount = instance.mapControls.size();
        boolean registered = false;
        // At most two instances can be registered at once, and only onDestroy frees a slot. With
        // two live instances, a third constructor throws even though its fields are already built.
        if (instanceCount == 2) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogE(QuadaRix.LOG_TAG,
                        "registerMapControlInstance: Can't add the given MapControl instance, max reached: 2");
            }
        } else if (instance.mapControls.add(this)) {
            registered = true;
        }
        // The exception comes after all fields have been set up, but the instance is never added
        // to the registry.
        if (!registered) {
            throw new QuadaRixException("ERROR: The number of maximum MapControl instances allowed (2) was reached. This instance will not be initialized");
        }
    }

    /**
     * Both assertion helpers throw only in developer mode. Otherwise they return, and the caller's
     * fallback path runs.
     */
    private static void assertInitialized() {
        if (dbglog.isDeveloperMode()) {
            String msg = "MapControl.init() was called before calling QuadaRix.initialize() or after QuadaRix.onApplicationTerminate() was called";
            dbglog.LogE(TAG, msg);
            throw new QuadaRixException(dbglog.GENERAL_TAG + TAG + " ERROR: Must be called AFTER calling QuadaRix.initialize()");
        }
    }

    private static void assertQuadaRixInitialized() {
        if (dbglog.isDeveloperMode()) {
            throw new QuadaRixException(dbglog.GENERAL_TAG + TAG + " ERROR: Must be called AFTER calling QuadaRix.initialize()");
        }
    }

    public static void onQuadaRixLanguageChanged(String newLanguage, String previousLanguage) {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(TAG, "onQuadaRixLanguageChanged() - " + previousLanguage + " -> " + newLanguage);
        }
    }

    public static void onQuadaRixAPIKeyChanged(String newKey, String previousKey) {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(TAG, "onQuadaRixAPIKeyChanged() - " + previousKey + " -> " + newKey);
        }
    }

    public static void onQuadaRixStateChanged(int newState, int previousState) {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(TAG,
                    "onQuadaRixStateChanged() - " + QuadaRixState.getStateName(previousState) + " -> " + QuadaRixState.getStateName(newState));
        }
    }

    /**
     * Gets the context this MapControl was created with, or null if it is no longer available.
     */
    @Nullable
    public Context getContext()
    {
        WeakReference<Context> ref = contextRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    /**
     *     Does nothing.
     */
    public void unbindFromMap()
    {
    }

    /**
     *     Has to be called to fully free the MapControl resources. <br>
     *     This includes Google Maps callbacks and listeners, display rules, instance of google map etc <br>
     */
    public void onDestroy() {
        // Setting this flag first marks the instance as destroyed: from here on init reports a
        // failure for it and doInitialMapControllerSetup skips all of its work.
        mapState.destroyed = true;

        MapListenerHub hub = listeners;
        // The same eleven methods that setGoogleMap called with the hub's handlers are called here
        // with null. Keep both lists in step when adding or removing a handler.
        GoogleMap hubMap = hub.stateCallbacks.getMapState().googleMap;
        if (hubMap != null) {
            hubMap.setOnMapClickListener(null);
            hubMap.setOnMapLongClickListener(null);
            hubMap.setOnMarkerClickListener(null);
            hubMap.setOnMarkerDragListener(null);
            hubMap.setOnInfoWindowClickListener(null);
            hubMap.setOnInfoWindowLongClickListener(null);
            hubMap.setOnInfoWindowCloseListener(null);
            hubMap.setOnCameraMoveStartedListener(null);
            hubMap.setOnCameraMoveListener(null);
            hubMap.setOnCameraMoveCanceledListener(null);
            hubMap.setOnCameraIdleListener(null);
        }
        // The hub's handler and listener fields are cleared only after they have been taken off
        // the map.
        hub.loadingDataReadyListener = null;
        hub.floorSelectedListener = null;
        hub.mapClickListener = null;
        hub.mapLongClickListener = null;
        hub.markerClickListener = null;
        hub.markerDragListener = null;
        hub.markerInfoClickListener = null;
        hub.infoWindowLongClickListener = null;
        hub.infoWindowCloseListener = null;
        hub.buildingFoundListener = null;
        hub.mapClickHandler = null;
        hub.mapLongClickHandler = null;
        hub.markerClickHandler = null;
        hub.markerDragHandler = null;
        hub.infoWindowHandler = null;
        hub.infoWindowLongClickHandler = null;
        hub.infoWindowCloseHandler = null;
        hub.cameraMoveStartedHandler = null;
        hub.moveListener = null;
        hub.stopListener = null;
        hub.cameraIdleHandler = null;
        hub.locationClusterClickListener = null;
        hub.locationSelectedListener = null;
        QuadaRix quadaRix = QuadaRix.peekInstance();
        if (quadaRix != null) {
            // The hub's position listener is removed from the shared QuadaRix list, which
            // becomes null once empty, and from the position provider. The provider is reached
            // only when the list existed.
            OnPositionUpdateListener positionListener = hub.positionUpdateListener;
            List<OnPositionUpdateListener> positionListeners = quadaRix.positionUpdateListeners;
            if (positionListeners != null) {
                positionListeners.remove(positionListener);
                if (quadaRix.positionUpdateListeners.isEmpty()) {
                    quadaRix.positionUpdateListeners = null;
                }
                PositionProvider provider = quadaRix.positionProvider;
                if (provider != null) {
                    provider.removeOnPositionUpdateListener(positionListener);
                }
            }
        }
        hub.positionUpdateListener = null;

        MapController controller = mapController;
        MapState state = controller.stateCallbacks.getMapState();
        // The main-thread check, the shared-state clear and the polygon cleanup run only while a
        // map is still set.
        if (state.googleMap != null) {
            Preconditions.checkMainThread();
            GoogleMap stateMap = state.googleMap;
            stateMap.setMapStyle(null);
            MapController.resetLocationStates();
            List<Polygon> polygons = controller.areaOverlays;
            // overlaysActive is reset only when there were polygons in the list.
            if (polygons != null && !polygons.isEmpty()) {
                for (Polygon polygon : controller.areaOverlays) {
                    polygon.remove();
                }
                controller.areaOverlays.clear();
                controller.overlaysActive = false;
            }
        }

        QuadaRix current = QuadaRix.peekInstance();
        if (current != null) {
            LocationsUpdatedListener updatedListener = controller.locationsUpdatedListener;
            List<LocationsUpdatedListener> updatedListeners = current.locationsUpdatedListeners;
            if (updatedListeners != null) {
                updatedListeners.remove(updatedListener);
                if (current.locationsUpdatedListeners.isEmpty()) {
                    current.locationsUpdatedListeners = null;
                }
            }
            // This runs even when the shared list was already null or has just been set to null.
            current.checkLocationsUpdatedListeners();
        }
        controller.searchThread = null;
        controller.clusterImageAdapter = null;
        HashMap<String, GoogleMap.OnMarkerClickListener> markerListeners = controller.customIcons;
        if (markerListeners != null) {
            // The controller's collections are emptied in place rather than replaced, so anything
            // else holding the same collection sees it empty.
            markerListeners.clear();
        }
        List<MPLocationCluster> clusters = controller.clusters;
        if (clusters != null) {
            clusters.clear();
        }
        List<MPLocation> visible = controller.visibleLocations;
        if (visible != null) {
            visible.clear();
        }
        List<MPLocation> locations = controller.locations;
        if (locations != null) {
            locations.clear();
        }
        controller.positionIndicator = null;
        HashMap<?, ?> outlineCache = controller.outlineCache;
        if (outlineCache != null) {
            outlineCache.clear();
        }
        controller.currentLoader = null;
        View mapView = controller.mapView;
        if (mapView != null) {
            View overlay = controller.watermarkContainer;
            // The overlay is removed by casting mapView to ViewGroup. A mapView of any other View
            // type throws ClassCastException here while an overlay is set.
            if (overlay != null) {
                ((ViewGroup) mapView).removeView(overlay);
                controller.watermarkContainer = null;
                controller.watermarkView = null;
            }
            controller.mapView = null;
        }

        // The shared tile manager is unset and marked uninitialized before release. From then on
        // setTileFadeIn ignores it, and the next setGoogleMap creates a new one.
        if (MPTileManager.initialized) {
            MPTileManager tileManager = MPTileManager.getInstance();
            tileManager.overlays.clear();
            tileManager.providers.clear();
            tileManager.currentOverlay = null;
            tileManager.mapStyle = null;
            MPTileManager.instance = null;
            MPTileManager.initialized = false;
            tileManager.clearTemporaryTiles();
        }

        FloorSelectorController selection = selectionManager.selection;
        if (selection != null) {
            FloorSelectorInterface floorSelector = selection.floorSelector;
            if (floorSelector != null) {
                View view = floorSelector.getView();
                if (view != null) {
                    ViewParent parent = view.getParent();
                    // The floor selector view is detached only from a ViewGroup parent. Any other
                    // parent keeps it.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                }
                selection.floorSelector = null;
                selection.setListener(null);
            }
            // The current building is cleared only when a floor selector controller exists.
            mapState.building = null;
        }

        DisplayRuleController rulestore = displayRules.store;
        DisplayRuleManager ruleManager = rulestore.ruleStore;
        // The rule store returns to its starting values: the base, solution and app sets are
        // reset, the name and type maps are emptied, the default zoom-from goes back to 13.0 and
        // the dirty flag is raised.
        ruleManager.builtinRuleMap.clearRules();
        DisplayRuleMap solutionRules = ruleManager.appRuleMap;
        if (solutionRules != null) {
            solutionRules.clearRules();
        }
        DisplayRuleMap appRules = ruleManager.tempRuleMap;
        if (appRules != null) {
            appRules.clearRules();
        }
        ruleManager.ruleByName.clear();
        ruleManager.ruleList.clear();
        ruleManager.minRuleZoom = 13.0F;
        rulestore.dirty.set(true);

        // After this, googleMap and mapView are both null, so setGoogleMap or bindToMap will
        // accept a new map on this instance.
        GoogleMap currentMap = mapState.googleMap;
        if (currentMap != null) {
            currentMap.clear();
            mapState.setGoogleMap(null);
        }

        // STATE_NOT_INITIALIZED
        mapController.setState(0);

        // Removing this instance frees its slot under the two-instance limit enforced by the
        // constructor. The list is set to null when it becomes empty.
        QuadaRix registry = QuadaRix.peekInstance();
        if (registry != null) {
            List<MapControl> instances = registry.mapControls;
            if (instances != null) {
                instances.remove(this);
                if (registry.mapControls.isEmpty()) {
                    registry.mapControls = null;
                }
            }
        }

        // From here getContext returns null, so clearMap does nothing for this instance.
        contextRef = null;
    }

    /**
     * Gets the {@link LocationDisplayRule} for the given {@link MPLocation}, or null if not found.
     *
     * @param location An MPLocation to get the {@link LocationDisplayRule} for.
     * @return The {@link LocationDisplayRule} that corresponds to the given {@link MPLocation}, or null if not found.
     */
    @Nullable
    public LocationDisplayRule getDisplayRule(MPLocation location)
    {
        return displayRules.store.getRuleForLocation(location);
    }

    /**
     * Gets the {@link LocationDisplayRule} that matches the given name.
     *
     * @param ruleName The name of the {@link LocationDisplayRule} to look for.
     * @return The {@link LocationDisplayRule} that corresponds to the given name, or null if not found.
     */
    @Nullable
    public LocationDisplayRule getDisplayRule(
            @NonNull String ruleName
    )
    {
        return displayRules.store.getRule(ruleName);
    }

    /**
     * Gets the resolved rules for the given {@link MPLocation}s.
     *
     * @param locations List of {@link MPLocation}s to get the {@link LocationDisplayRule} for.
     * @return A map of the resolved {@link LocationDisplayRule}s.
     */
    public HashMap<String, LocationDisplayRule> getDisplayRulesForLocations(
            @NonNull List<MPLocation> locations
    )
    {
        return displayRules.store.resolveRules(locations);
    }

    /**
     * Gets a {@link List} of the {@link LocationDisplayRule}s, if set.
     *
     * @return A {@link List} of the {@link LocationDisplayRule}s.
     */
    public List<LocationDisplayRule> getDisplayRules()
    {
        return displayRules.store.getAllRules();
    }

    /**
     * This is the method to add a new rule.
     *
     * @param rule The {@link LocationDisplayRule} to be added.
     */
    public void addDisplayRule(
            @Nullable LocationDisplayRule rule
    )
    {
        if (rule == null)
        {
            return;
        }

        displayRules.store.addRule(rule);
    }

    /**
     * This is the method to add a new rule.
     *
     * @param rule The {@link LocationDisplayRule} to be added.
     *
     * @param onResultReady Optional result listener that is called once the rule has been added.
     */
    public void addDisplayRule(
            @Nullable LocationDisplayRule rule,
            @Nullable OnResultReadyListener onResultReady
    )
    {
        if (rule == null)
        {
            return;
        }

        displayRules.store.addRule(rule);

        if (onResultReady != null)
        {
            // The listener is called synchronously with null right after the rule is added.
            onResultReady.onResultReady(null);
        }
    }

    /**
     * This is the method to add new rules.
     *
     * @param rules The {@link LocationDisplayRule}'s to be added.
     */
    public void addDisplayRules(
            @Nullable List<LocationDisplayRule> rules
    )
    {
        if (rules == null || rules.isEmpty())
        {
            return;
        }

        // This delegates so that the developer-mode duplicate check also applies here.
        addDisplayRules(rules, null);
    }

    /**
     * This is the method to add new rules. In developer mode, rules whose names are already in use are rejected.
     *
     * @param rules The {@link LocationDisplayRule}'s to be added.
     *
     * @param onResultReady Optional result listener that is called once all given rules have been added.
     */
    public void addDisplayRules(
            @Nullable List<LocationDisplayRule> rules,
            @Nullable OnResultReadyListener onResultReady
    )
    {
        if (rules == null || rules.isEmpty())
        {
            return;
        }

        DisplayRuleController rulestore = displayRules.store;
        // The duplicate check runs only in developer mode, and only against rules already in the
        // store, not among the given list itself. Outside developer mode every rule goes to
        // addRules as is.
        if (dbglog.isDeveloperMode()) {
            ArrayList<String> duplicates = new ArrayList<>();

            for (LocationDisplayRule displayRule : rules) {
                String name = displayRule.getName();
                if (rulestore.getRule(name) != null) {
                    duplicates.add(name);
                }
            }

            if (!duplicates.isEmpty()) {
                StringBuilder errMsg = new StringBuilder();
                for (String dup : duplicates) {
                    // Each name is followed by a comma, so duplicates named "a" and "b" end the
                    // message with "a,b,".
                    errMsg.append(dup).append(',');
                }

                // The exception is thrown before any rule is added, so a rejected call leaves the
                // store unchanged.
                throw new IllegalArgumentException(TAG + " Error: one or more of the given display rules are using names already used by other(s) -> " + errMsg.toString());
            }
        }

        rulestore.addRules(rules);

        if (onResultReady != null)
        {
            onResultReady.onResultReady(null);
        }
    }

    /**
     * Gets the current default {@link LocationDisplayRule}.
     *
     * @return The default {@link LocationDisplayRule}, or NULL if no default one has been assigned.
     */
    @Nullable
    public LocationDisplayRule getDefaultDisplayRule()
    {
        return displayRules.store.getDefaultRule();
    }

    /**
     * Set a default {@link LocationDisplayRule}.
     *
     * @param rule The {@link LocationDisplayRule} to be used as default. This can be null.
     */
    public void setDefaultDisplayRule(
            @Nullable LocationDisplayRule rule
    )
    {
        DisplayRuleController rulestore = displayRules.store;

        // The default rule is replaced under the store's write lock. A null rule clears the
        // default.
        rulestore.rwLock.writeLock().lock();
        try {
            rulestore.ruleStore.defaultRule = rule;
        } finally {
            rulestore.rwLock.writeLock().unlock();
        }
    }

    /**
     * Sets a {@link LocationDisplayRule} to be applied on ONE location.
     *
     * @param rule The {@link LocationDisplayRule} to be used for the visual representation of the MPLocation POI.
     * @param location The {@link MPLocation} to apply the display rule to.
     */
    public void setDisplayRule(
            @Nullable LocationDisplayRule rule,
            @Nullable MPLocation location
    )
    {
        if (rule == null || location == null)
        {
            return;
        }

        displayRules.store.assignRule(rule, location);
    }

    /**
     * Sets a display rule to be applied on MULTIPLE locations.
     *
     * @param rule The {@link LocationDisplayRule} to be used when rendering the given List of locations
     * @param locations The List of MPLocation POIs to apply the display rule on
     */
    public void setDisplayRule(
            @Nullable LocationDisplayRule rule,
            @Nullable List<MPLocation> locations
    )
    {
        if (rule == null || locations == null || locations.isEmpty())
        {
            return;
        }

        DisplayRuleController rulestore = displayRules.store;

        rulestore.rwLock.writeLock().lock();
        try {
            // Each location is mapped by numericId to the rule's name, and the rule is added to
            // the store within the same locked block. Code that takes the lock sees both changes
            // or neither.
            final String name = rule.getName();
            int index = locations.size();
            // The loop walks from the last index down. Null entries are skipped, and an existing
            // mapping for the same numericId is overwritten.
            while (--index >= 0) {
                MPLocation l = locations.get(index);
                if (l != null) {
                    rulestore.locationRuleNames.put(l.numericId, name);
                }
            }

            rulestore.ruleStore.addRule(rule);
        } finally {
            rulestore.rwLock.writeLock().unlock();
        }
    }

    /**
     * Sets a display rule, by name, for the provided location. Unknown rule names are ignored.
     *
     * @param ruleName Name of the display rule set to the provided location
     * @param location MPLocation POI reference to be assigned to the provided displayRule.
     */
    public void setDisplayRule(
            @Nullable String ruleName,
            @Nullable MPLocation location
    )
    {
        if (ruleName == null || ruleName.isEmpty() || location == null)
        {
            return;
        }

        DisplayRuleController rulestore = displayRules.store;

        rulestore.rwLock.writeLock().lock();
        try {
            DisplayRuleManager rm = rulestore.ruleStore;
            // The rule must already be known under this name. Otherwise nothing is assigned, and
            // the warning is logged only in developer mode.
            LocationDisplayRule rule = rm.getRuleByName(ruleName);
            if (rule == null)
            {
                if (dbglog.isDeveloperMode())
                {
                    dbglog.LogW(DisplayRuleController.TAG, "setDisplayRule: can't find display rule with this name: ".concat(ruleName));
                }
            }
            else
            {
                rulestore.locationRuleNames.put(location.numericId, ruleName);
            }
        } finally {
            rulestore.rwLock.writeLock().unlock();
        }
    }

    /**
     * Sets a display rule, by name, for each provided location. Unknown rule names are ignored.
     *
     * @param locations the List containing the MPLocation POIs to apply the display rule to.
     * @param ruleName  The name of the display rule to be used when rendering the given List of locations
     */
    public void setDisplayRule(
            @Nullable String ruleName,
            @Nullable List<MPLocation> locations
    )
    {
        if (ruleName == null || ruleName.isEmpty() || locations == null || locations.isEmpty())
        {
            return;
        }

        DisplayRuleController rulestore = displayRules.store;

        rulestore.rwLock.writeLock().lock();
        try {
            LocationDisplayRule rule = rulestore.ruleStore.getRuleByName(ruleName);
            if (rule == null)
            {
                if (dbglog.isDeveloperMode())
                {
                    dbglog.LogW(DisplayRuleController.TAG, "setDisplayRule: can't find display rule with this name: ".concat(ruleName));
                }
            }
            else
            {
                // Null entries are skipped, and an existing mapping for the same numericId is
                // overwritten.
                int index = locations.size();
                while (--index >= 0) {
                    MPLocation l = locations.get(index);
                    if (l != null) {
                        rulestore.locationRuleNames.put(l.numericId, ruleName);
                    }
                }
            }
        } finally {
            rulestore.rwLock.writeLock().unlock();
        }
    }

    /**
     * Removes the display rule assigned to the provided locations.
     *
     * @param locations A list containing the MPLocation objects to reset the display rules to.
     */
    public void resetDisplayRule(
            @Nullable List<MPLocation> locations
    )
    {
        if (locations == null || locations.isEmpty())
        {
            return;
        }

        DisplayRuleController rulestore = displayRules.store;

        rulestore.rwLock.writeLock().lock();
        try {
            int index = locations.size();
            while (--index >= 0) {
                MPLocation l = locations.get(index);
                if (l != null) {
                    // Only the per-location assignment is removed. The rule itself stays in the
                    // store.
                    rulestore.locationRuleNames.remove(l.numericId);
                }
            }
        } finally {
            rulestore.rwLock.writeLock().unlock();
        }
    }

    /**
     * Removes the display rule assigned to the provided location.
     *
     * @param location The {@link MPLocation} to reset the display rule to.
     */
    public void resetDisplayRule(
            @Nullable MPLocation location
    )
    {
        if (location == null)
        {
            return;
        }

        DisplayRuleController rulestore = displayRules.store;

        rulestore.rwLock.writeLock().lock();
        try {
            rulestore.locationRuleNames.remove(location.numericId);
        } finally {
            rulestore.rwLock.writeLock().unlock();
        }
    }

    /**
     * Set the new default icon size for display rules. The map is refreshed if the value changed.
     *
     * @param minIconSize the new default icon size.
     */
    public void setDisplayRuleDefaultIconSize(
            int minIconSize
    )
    {
        if (DisplayRuleController.setDefaultIconSize(minIconSize)) {
            mapController.handleUpdateRequest(1024);
        }
    }

    /**
     * Sets the default text length limit for labels. The map is refreshed if the value changed.
     *
     * @param maxLabelCharLength the new limit for the text length of labels.
     */
    public void setDisplayRuleDefaultLabelMaxCharLength(
            int maxLabelCharLength
    )
    {
        if (DisplayRuleController.setDefaultLabelMaxCharLength(maxLabelCharLength)) {
            mapController.handleUpdateRequest(512);
        }
    }

    /**
     * Initialize your {@link MapControl}.
     *
     * @param callback This will be invoked at some point, with an error object if something went wrong during initialization or null if successful.
     */
    public void init(@Nullable OnLoadingDataReadyListener callback)
    {
        final MapListenerHub hub = listeners;
        // An instance constructed before QuadaRix was initialized has no hub, so error 20 goes
        // straight to the callback.
        if (hub == null) {
            if (callback != null) {
                callback.onLoadingDataReady(new MIError(20,
                        "MapControl.init() was called before calling QuadaRix.initialize() or after QuadaRix.onApplicationTerminate() was called"));
            }
            return;
        }
        // The callback is stored before the checks so that every failure path below can report
        // through it. Each path clears it afterwards, so it fires at most once per failure.
        hub.loadingDataReadyListener = callback;

        // In developer mode assertInitialized throws instead of reaching the error callback.
        if (!Preconditions.ensureInitialized(MapControl::assertInitialized)) {
            if (hub.loadingDataReadyListener != null) {
                hub.loadingDataReadyListener.onLoadingDataReady(new MIError(20,
                        "MapControl.init() was called before calling QuadaRix.initialize() or after QuadaRix.onApplicationTerminate() was called"));
                hub.loadingDataReadyListener = null;
            }
            return;
        }

        Preconditions.checkMainThread();

        MapController controller = mapController;
        // A second init while synchronizing, or once the map is ready, ends here with error 20.
        final int controllerState = controller.getState();
        // Only STATE_NOT_INITIALIZED, STATE_DATA_NOT_SYNCHRONIZED and STATE_DATA_SYNC_FAILED allow init
        if (!(controllerState == 0 ||
                controllerState == 1 ||
                controllerState == 3))
        {
            if (dbglog.isDeveloperMode()) {
                String stateName = "";
                if (dbglog.isDeveloperMode()) {
                    switch (controllerState) {
                        case 0:
                            stateName = "STATE_NOT_INITIALIZED";
                            break;
                        case 1:
                            stateName = "STATE_DATA_NOT_SYNCHRONIZED";
                            break;
                        case 2:
                            stateName = "STATE_DATA_SYNCHRONIZING";
                            break;
                        case 3:
                            stateName = "STATE_DATA_SYNC_FAILED";
                            break;
                        case 4:
                            stateName = "STATE_MAP";
                            break;
                        case 5:
                            stateName = "STATE_NAVIGATION";
                            break;
                        case 6:
                            stateName = "STATE_SEARCH";
                            break;
                        case 7:
                            stateName = "STATE_RENDER_ROUTE";
                            break;
                        default:
                            break;
                    }
                }
                dbglog.LogE(TAG, " MapControl.init() was called while in an invalid state: " + stateName);
            }

            if (hub.loadingDataReadyListener != null)
            {
                hub.loadingDataReadyListener.onLoadingDataReady(new MIError(20, "MapControl.init() was called while in an invalid state"));
                hub.loadingDataReadyListener = null;
            }

            return;
        }

        QuadaRix inst = QuadaRix.getInstance();
        LocationsUpdatedListener updatedListener = controller.locationsUpdatedListener;
        if (inst.locationsUpdatedListeners == null) {
            inst.locationsUpdatedListeners = new ArrayList<>(2);
        }
        // Removing before adding keeps the controller's listener in the shared list at most once
        // across repeated init calls.
        inst.locationsUpdatedListeners.remove(updatedListener);
        inst.locationsUpdatedListeners.add(updatedListener);

        boolean synchingOrInitializing;
        boolean syncedContent = QuadaRix.hasSynchronizeContentBeenCalled();
        synchingOrInitializing = QuadaRix.isSynchronizingContent() || QuadaRix.isInitializing();

        // While a sync is running, the sync listener is added and
        // the setup also runs right away. When content was synced before, only the setup runs and
        // the state is left as it was.
        if (QuadaRix.isInitializing() && !QuadaRix.isSynchronizingContent())
        {
            // STATE_DATA_SYNCHRONIZING. No sync has started yet: this one starts once QuadaRix has
            // initialized, and its result sets the map up (or fails it).
            controller.setState(2);
            QuadaRix.getInstance().runSynchronize(listeners.syncDataReadyListener);
        }
        else if (synchingOrInitializing || syncedContent)
        {
            if (synchingOrInitializing)
            {
                // STATE_DATA_SYNCHRONIZING
                controller.setState(2);
                QuadaRix.getInstance().addSyncListener(listeners.syncDataReadyListener);
            }
            mapCallbacks.doInitialMapControllerSetup(null);
        }
        else if (QuadaRix.getInstance().isTerminating() || getContext() == null || mapState.destroyed)
        {
            // A terminating QuadaRix, a lost context or a destroyed instance fails with error
            // 20 instead of starting a sync.
            hub.loadingFailed(new MIError(20));
        }
        else
        {
            // STATE_DATA_SYNCHRONIZING
            controller.setState(2);
            // Otherwise this instance starts the sync itself and receives the result through its
            // sync listener.
            QuadaRix.getInstance().runSynchronize(listeners.syncDataReadyListener);
        }
    }

    /**
     * @return True if the {@link MapControl} is showing the map, navigating, searching or rendering a route.
     */
    public boolean isReady()
    {
        int state = mapController.getState();

        // STATE_MAP, STATE_NAVIGATION, STATE_SEARCH, STATE_RENDER_ROUTE
        return state == 4 ||
                state == 5 ||
                state == 6 ||
                state == 7;
    }

    /**
     * Retrieves the current search results.
     * @return the current search results.
     */
    @Nullable
    public List<MPLocation> getSearchResults()
    {
        return mapState.locations;
    }

    /**
     * Get the number of {@link MPLocation}'s in the current search result set.
     *
     * @return search result count
     */
    public int getSearchResultCount()
    {
        List<MPLocation> searchRes = mapState.locations;

        // Null search results count as 0.
        return searchRes != null ? searchRes.size() : 0;
    }

    /**
     * Display results of search queries in the form of Markers on the map.
     *
     * @param locations List of MPLocation items we are targeting.
     * @param clearExisting boolean determining whether previous displayed search results should be cleared or not.
     * @param minZoomLevel the minimum zoom level to use when displaying the search results.
     * @param centerCamera determines whether the camera should fly to the center of the given list of {@link MPLocation}s.
     * @param cameraUpdate The camera update to be performed once the Markers of the POIs are displayed.
     * @param padding The minimum distance between the given results and the edge of the map after the cameraUpdate, in pixels.
     * @param cb A callback which will be triggered once the view of the map changes.
     * @param onSearchResultsRendered This listener will be triggered once the results are rendered.
     * @return True if the collection of {@link MPLocation}s was successfully added to the map.
     */
    public boolean displaySearchResults(
            @Nullable List<MPLocation> locations,
            boolean clearExisting,
            int minZoomLevel,
            boolean centerCamera,
            @Nullable CameraUpdate cameraUpdate,
            int padding,
            @Nullable GoogleMap.CancelableCallback cb,
            @Nullable ReadyListener onSearchResultsRendered
    )
    {
    	return mapController.displaySearchResults(
		    locations,
		    clearExisting,
		    minZoomLevel,
		    centerCamera,
		    cameraUpdate,
		    padding,
		    cb,
		    onSearchResultsRendered
		);
    }

    /**
     * Simple short-hand method for displaySearchResults(locations, clearExisting, minZoomLevel, centerCamera, cameraUpdate, padding, cb, null);
     */
    public boolean displaySearchResults(
            @Nullable List<MPLocation> locations,
            boolean clearExisting,
            int minZoomLevel,
            boolean centerCamera,
            @Nullable CameraUpdate cameraUpdate,
            int padding,
            @Nullable GoogleMap.CancelableCallback cb
    )
    {
        return displaySearchResults(locations, clearExisting, minZoomLevel, centerCamera, cameraUpdate, padding, cb, null);
    }

    /**
     * Simple short-hand method for displaySearchResults(locations, true, 0, true, null, 0, null, null);
     *
     * @param locations List of MPLocation items we are targeting.
     * @return True if the locations were added to the google map, otherwise false.
     */
    public boolean displaySearchResults(@Nullable List<MPLocation> locations)
    {
    	return displaySearchResults(locations, true, 0, true, null, 0, null, null);
    }

    /**
     * Simple short-hand method for displaySearchResults(locations, true, 0, true, null, 0, null, listener);
     *
     * @param locations List of MPLocation items we are targeting.
     * @param listener ReadyListener that will be invoked once the given collection of {@link MPLocation}s have been added.
     * @return True if the locations were added to the google map, otherwise false.
     */
    public boolean displaySearchResults(@Nullable List<MPLocation> locations, @Nullable ReadyListener listener)
    {
        return displaySearchResults(locations, true, 0, true, null, 0, null, listener);
    }

    /**
     * Simple short-hand method for displaySearchResults(locations, clearExisting, 0, true, null, 0, null, null);
     *
     * @param locations List of MPLocation items we are targeting.
     * @param clearExisting boolean determining whether previous displayed search results should be cleared or not.
     * @return True if the locations were added to the google map, otherwise false.
     */
    public boolean displaySearchResults(
            @Nullable List<MPLocation> locations,
            boolean clearExisting
    )
    {
        return displaySearchResults(locations, clearExisting, 0, true, null, 0, null, null);
    }

    /**
     * Simple short-hand method for displaySearchResults(locations, clearExisting, zoomLevel, true, null, 0, null, null);
     *
     * @param locations List of MPLocation items we are targeting.
     * @param clearExisting boolean determining whether previous displayed search results should be cleared or not.
     * @param zoomLevel the minimum zoom level to use when displaying the search results.
     * @return True if the locations were added to the google map, otherwise false.
     */
    public boolean displaySearchResults(
            @Nullable List<MPLocation> locations,
            boolean clearExisting,
            int zoomLevel
    )
    {
        return displaySearchResults(locations, clearExisting, zoomLevel, true, null, 0, null, null);
    }

    /**
     * Simple short-hand method for displaySearchResults(locations, clearExisting, zoomLevel, true, null, 0, null, listener);
     *
     * @param locations List of MPLocation items we are targeting.
     * @param clearExisting boolean determining whether previous displayed search results should be cleared or not.
     * @param zoomLevel the minimum zoom level to use when displaying the search results.
     * @param listener ReadyListener that will be invoked once the given collection of {@link MPLocation}s have been added.
     * @return True if the locations were added to the google map, otherwise false.
     */
    public boolean displaySearchResults(
            @Nullable List<MPLocation> locations,
            boolean clearExisting,
            int zoomLevel,
            @Nullable ReadyListener listener
    )
    {
        return displaySearchResults(locations, clearExisting, zoomLevel, true, null, 0, null, listener);
    }

    /**
     * Simple short-hand method for displaySearchResults(locations, clearExisting, minZoomLevel, centerCamera, null, 0, null, null);
     *
     * @param locations List of MPLocation items we are targeting.
     * @param clearExisting boolean determining whether previous displayed search results should be cleared or not.
     * @param minZoomLevel the minimum zoom level to use when displaying the search results.
     * @param centerCamera determines whether the camera should fly to the center of the given list of {@link MPLocation}s.
     * @return True if the locations were added to the google map, otherwise false.
     */
    public boolean displaySearchResults(
            @Nullable List<MPLocation> locations,
            boolean clearExisting,
            int minZoomLevel,
            boolean centerCamera
    )
    {
        return displaySearchResults(locations, clearExisting, minZoomLevel, centerCamera, null, 0, null, null);
    }

    /**
     * Set a GoogleMap to be used by QuadaRix as a means to load the maps and render the spaces and POIs.
     * Does nothing if the given map is null or a map or map view is already set.
     *
     * @param googleMap The map object to be used with this {@link MapControl}.
     * @param mapView The {@link View} of the given map.
     */
    public void setGoogleMap(@Nullable GoogleMap googleMap, @Nullable View mapView)
    {
        Preconditions.checkMainThread();

        // The first map wins. Later calls are ignored until onDestroy clears both the map and the
        // view.
        if (googleMap == null || mapState.googleMap != null || mapController.mapView != null) {
            return;
        }

        if (GoogleMapHolder.enabled) {
            GoogleMapHolder.googleMap = googleMap;
        }

        String apiKey = QuadaRix.getAPIKey();
        // Every accepted call replaces the shared tile manager and marks it initialized before any
        // handler is passed to the map.
        MPTileManager tileManager = new MPTileManager();
        MPTileManager.instance = tileManager;
        tileManager.googleMap = googleMap;
        tileManager.basePath = apiKey;
        MPTileManager.initialized = true;

        MapListenerHub hub = listeners;
        googleMap.setOnMapClickListener(hub.mapClickHandler);
        googleMap.setOnMapLongClickListener(hub.mapLongClickHandler);
        googleMap.setOnMarkerClickListener(hub.markerClickHandler);
        googleMap.setOnMarkerDragListener(hub.markerDragHandler);
        googleMap.setOnInfoWindowClickListener(hub.infoWindowHandler);
        googleMap.setOnInfoWindowLongClickListener(hub.infoWindowLongClickHandler);
        googleMap.setOnInfoWindowCloseListener(hub.infoWindowCloseHandler);
        googleMap.setOnCameraMoveStartedListener(hub.cameraMoveStartedHandler);
        googleMap.setOnCameraMoveListener(hub.moveListener);
        googleMap.setOnCameraMoveCanceledListener(hub.stopListener);
        googleMap.setOnCameraIdleListener(hub.cameraIdleHandler);
        // Two map switches turned off; which ones the source named is not known: the likeliest
        // for a map that draws its own indoor floors are Google's indoor maps and 3D buildings.
        googleMap.setIndoorEnabled(false);
        googleMap.setBuildingsEnabled(false);

        // The map state is set before the view, and applyPendingLayout runs last, once both are
        // available.
        mapState.setGoogleMap(googleMap);
        mapController.setMapView(mapView);

        mapController.applyPendingLayout();
    }

    /**
     * Binds this MapControl to the given map and view, if none is bound yet.
     */
    @Deprecated
    public void bindToMap(GoogleMap googleMap, View mapView)
    {
        Preconditions.checkMainThread();

        MapState state = mapState;
        // Unlike setGoogleMap, this only stores the map and the view. No tile manager is created
        // and no handlers are passed to the map.
        if (state.googleMap == null && mapController.mapView == null) {
            if (GoogleMapHolder.enabled) {
                GoogleMapHolder.googleMap = googleMap;
            }
            state.setGoogleMap(googleMap);
            mapController.setMapView(mapView);
            mapController.applyPendingLayout();
        }
    }

    public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        Preconditions.checkMainThread();

        GoogleMap map = mapState.googleMap;
        if (map != null) {
            map.setInfoWindowAdapter(adapter);
        }
    }

    /**
     * Show or hide the user position indicator on the map.
     *
     * @param showUserPosition  Whether the user position has to be shown or not.
     */
    public void showUserPosition(boolean showUserPosition)
    {
        mapState.userPositionShown = showUserPosition;
        mapState.mapControl.mapController.resetPositionWhenReady();
    }

    /**
     * Get the current status of the user position indicator, if it's being shown or not.
     *
     * @return true if the user position is being shown, otherwise false.
     */
    public boolean isUserPositionShown() { return mapState.userPositionShown; }

    /**
     * Get the user position indicator from the map.
     *
     * @return the user position indicator.
     *
     * @deprecated This method is deprecated, replaced by {@link MapControl#getPositionIndicator}.
     */
    @Deprecated
    @Nullable
    public PositionIndicator getPositionMarker()
    {
        return mapController.positionIndicator;
    }

    /**
     * Get the user position indicator from the map.
     *
     * @return the user position indicator, or NULL if Position indicator hasn't been initialized yet.
     */
    @Nullable
    public PositionIndicator getPositionIndicator()
    {
        return mapController.positionIndicator;
    }

    /**
     *
     * @return True, if the user position is being tracked, otherwise false
     */
    public boolean isTrackingPosition() { return mapState.trackingPosition; }
    
    /**
     * Enables or disables tracking of the user position.
     * When enabled, the floor of the position indicator is selected if the current building has it.
     * @param track boolean to determine if user position should be tracked or not
     * @param allowRedirect Not used.
     *
     * @return Always true.
     */
    public boolean trackUserPosition(boolean track, boolean allowRedirect)
    {
        mapState.trackingEnabled = false;
        if (track)
        {
            MapController controller = mapController;
            MapState state = controller.stateCallbacks.getMapState();

            state.trackingPosition = true;

            // When track is true a position indicator must already exist, because its floor is
            // read without a null check.
            PositionIndicator indicator = controller.positionIndicator;
            int newZIndex = indicator.getFloor();
            Building building = state.building;
            // The floor is switched only when the current building has the indicator's floor
            // index.
            if (building != null && building.hasFloorIndex(newZIndex))
            {
                controller.selectionCallbacks.getFloorSelectorManager().selectFloorByZIndex(newZIndex, false);
                controller.checkVenueFound();
            }

            controller.resetPositionWhenReady();
        }
        else
        {
            MapState state = mapController.stateCallbacks.getMapState();
            state.trackingPosition = false;
            state.trackingEnabled = false;
        }

        return true;
    }

    /**
     * Deselects a currently set POI
     */
    public void deSelectLocation()
    {
        selectionManager.clearLocationAndRefresh();
    }

    /**
     * Selects a MPLocation POI to be rendered as selected.
     *
     * @param location MPLocation POI.
     */
    public void selectLocation(
            @Nullable MPLocation location
    )
    {
        selectionManager.selectLocation(location, true, true, true, 0.0F, 0, null, false);
    }

    /**
     * Selects a MPLocation POI to be rendered as selected.
     *
     * @param location MPLocation POI.
     * @param zoomInOnLocation Whether it should zoom in on the location or not.
     */
    public void selectLocation(
            @Nullable MPLocation location,
            boolean zoomInOnLocation
    )
    {
        selectionManager.selectLocation(location, true, zoomInOnLocation, true, 0.0F, 0, null, false);
    }

    /**
     * Selects a MPLocation POI to be rendered as selected.
     *
     * @param location MPLocation POI.
     * @param deselectCurrentSelection Whether it should deselect the currently selected location.
     * @param zoomInOnLocation Whether it should zoom in on the location or not.
     * @param checkFloorAndVenue Whether it should make the floor and/or venue match, if necessary.
     */
    public void selectLocation(
            @Nullable MPLocation location,
            boolean deselectCurrentSelection,
            boolean zoomInOnLocation,
            boolean checkFloorAndVenue
    )
    {
        selectionManager.selectLocation(location, deselectCurrentSelection, zoomInOnLocation, checkFloorAndVenue, 0.0F, 0, null, false);
    }

    /**
     * Selects a MPLocation POI to be rendered as selected.
     *
     * @param location MPLocation POI.
     * @param deselectCurrentSelection Whether it should deselect the currently selected location.
     * @param zoomInOnLocation Whether it should zoom in on the location or not.
     * @param checkFloorAndVenue Whether it should apply venue and/or floor changes, if necessary.
     * @param forceZoom Passed on as the last selection flag.
     */
    public void selectLocation(
            @Nullable MPLocation location,
            boolean deselectCurrentSelection,
            boolean zoomInOnLocation,
            boolean checkFloorAndVenue,
            boolean forceZoom
    )
    {
        selectionManager.selectLocation(location, deselectCurrentSelection, zoomInOnLocation, checkFloorAndVenue, 0.0F, 0, null, forceZoom);
    }

    public void setCurrentPosition(PositionResult position)
    {
        // Unlike updatePosition, this stores the position directly in the map state without going
        // through the position listener.
        mapState.setPosition(position);
    }

    /**
     * Get the current position.
     *
     * @return the last position received.
     */
    public PositionResult getCurrentPosition()
    {
        return mapState.lastPosition;
    }

    /**
     * Set an {@link OnLocationSelectedListener} listener to be notified when the selected POI
     * on the map changes.
     *
     * @param listener Listener that will be triggered when the POI selection changes.
     */
    public void setOnLocationSelectedListener(
            @Nullable OnLocationSelectedListener listener
    )
    {
        listeners.locationSelectedListener = listener;
    }

    /**
     * Sets the listener for marker clicks.
     *
     * @param listener Listener that overrides the default action performed when clicking on a POI.
     */
    public void setOnMarkerClickListener(@Nullable GoogleMap.OnMarkerClickListener listener)
    {
        listeners.markerClickListener = listener;
    }

    /**
     * Sets the listener for marker drag events.
     *
     * @param listener Listener for marker drag events.
     */
    public void setOnMarkerDragListener(@Nullable GoogleMap.OnMarkerDragListener listener)
    {
        listeners.markerDragListener = listener;
    }

    /**
     * Get the current {@link FloorSelectorInterface}, if one is set.
     *
     * @return the current {@link FloorSelectorInterface}, or null if not set.
     */
    @Nullable
    public FloorSelectorInterface getFloorSelector()
    {
        return selectionManager.selection.floorSelector;
    }

    /**
     * Used to set the floor selector controller in the {@link MapControl}.
     *
     * @param floorSelector floor selector controller controlling the floor interactions
     */
    public void setFloorSelector(@Nullable FloorSelectorInterface floorSelector)
    {
        // The selector is attached and given the hub's listener before the venue check runs, so
        // the check sees the new selector.
        selectionManager.selection.attach(floorSelector, null);
        selectionManager.selection.setListener(listeners.floorSelectorListener);
        mapController.checkVenueFound();
    }

    /**
     * Show or hide the floor selector in the map.
     *
     * @param enabled boolean that determines whether the floor selector can be shown or not.
     */
    public void enableFloorSelector(boolean enabled)
    {
        FloorSelectorController selection = selectionManager.selection;
        selection.enabled = enabled;
        // When isActive is true a floor selector must be attached, because it is shown without a
        // null check.
        if (selection.isActive()) {
            selection.floorSelector.show(true, true);
            return;
        }
        FloorSelectorInterface floorSelector = selection.floorSelector;
        if (floorSelector != null) {
            floorSelector.show(false, false);
        }
    }

    /**
     * @return True if the floor selector is set to be shown, otherwise false.
     */
    public boolean isFloorSelectorEnabled()
    {
        return selectionManager.selection.enabled;
    }

    /**
     * Sets the icon of the user position indicator from the given display rule.
     *
     * @return Always true.
     */
    @Deprecated
    public boolean setUserLocationIconFromDisplayRule(LocationDisplayRule displayRule)
    {
        PositionIndicator indicator = mapController.positionIndicator;
        indicator.setIconFromDisplayRule(displayRule);
        return true;
    }

    /**
     * Set the {@link MPLocationClusterImageAdapter} to be used to render the UI that represents
     * the clusters on the map.
     *
     * @param adapter The {@code MPLocationClusterImageAdapter} used to render the clusters.
     */
    public void setLocationClusterImageAdapter(MPLocationClusterImageAdapter adapter)
    {
        mapController.clusterImageAdapter = adapter;
    }

    /**
     * Set the {@link OnLocationClusterClickListener} to be able to intercept the click interactions
     * on the cluster UI {@link View}.
     *
     * @param listener The {@code OnLocationClusterClickListener} callback used to handle click interactions.
     */
    public void setOnLocationClusterClickListener(@Nullable OnLocationClusterClickListener listener)
    {
        listeners.locationClusterClickListener = listener;
    }

    /**
     * Sets the listener to be triggered whenever the locations are updated in the map.
     *
     * @param listener to be triggered whenever the locations are updated in the map.
     */
    public void setOnWillUpdateLocationsOnMap(OnWillUpdateLocationsOnMap listener)
    {
        LocationUpdateNotifier.getInstance().listener = listener;
    }

    /**
     * Set an {@link OnFloorUpdateListener} to be notified when the floor is updated.
     *
     * @param listener listener used to notify of floor updates
     */
    public void setOnFloorUpdateListener(@Nullable OnFloorUpdateListener listener) {
        listeners.floorUpdateListener = listener;
    }

    /**
     * Clears the map of all overlays, markers, floor outlines, polylines and POIs.
     *
     */
    public void clearMap() {
        MapController controller = mapController;
        Preconditions.checkMainThread();
        // Without a context, or before QuadaRix is ready, nothing is cleared.
        if (controller.stateCallbacks.getContext() != null && QuadaRix.isReady()) {
            // The location is deselected before the state moves to the map and the update is
            // requested.
            controller.selectionCallbacks.deselectLocation();
            // STATE_MAP
            controller.setState(4);
            controller.requestLocationUpdate(null, 16, null);
        }
    }

    /**
     * Set a {@link OnVenueFoundAtCameraTargetListener} to be notified when the current venue changes.
     *
     * @param listener Listener used to notify when the venue at the current camera target has changed.
     */
    public void setOnCurrentVenueChangedListener(@Nullable OnVenueFoundAtCameraTargetListener listener)
    {
        listeners.venueFoundListener = listener;
    }

    /**
     * Set a {@link OnBuildingFoundAtCameraTargetListener} to be notified when the current building changes.
     *
     * @param listener Listener used to notify when the building at the current camera target has changed.
     */
    public void setOnCurrentBuildingChangedListener(@Nullable OnBuildingFoundAtCameraTargetListener listener)
    {
        listeners.buildingFoundListener = listener;
    }

    /**
     * Set an {@code OnMapClickListener} to be triggered each time the user clicks on the Map.
     *
     * @param listener Listener used to notify a click on the map.
     */
    public void setOnMapClickListener(@Nullable OnMapClickListener listener)
    {
        listeners.mapClickListener = listener;
    }

    /**
     * Set an {@code OnMapLongClickListener} to be triggered each time the user long-clicks on the Map.
     *
     * @param listener Listener used to notify of a long-click on the map.
     */
    public void setOnMapLongClickListener(@Nullable OnMapLongClickListener listener)
    {
        listeners.mapLongClickListener = listener;
    }

    /**
     * Sets the listener for long clicks on an InfoWindow.
     *
     * @param listener Callback when a long click on an InfoWindow has happened.
     */
    public void setOnMarkerInfoWindowLongClickListener(@Nullable GoogleMap.OnInfoWindowLongClickListener listener)
    {
        listeners.infoWindowLongClickListener = listener;
    }

    /**
     * Sets the listener for clicks on an InfoWindow.
     *
     * @param listener Callback when a tap event on the InfoWindow has happened.
     */
    public void setOnMarkerInfoWindowClickListener(@Nullable GoogleMap.OnInfoWindowClickListener listener)
    {
        listeners.markerInfoClickListener = listener;
    }

    /**
     * Sets the listener for InfoWindow close events.
     *
     * @param listener Callback when an InfoWindow close event has happened.
     */
    public void setOnMarkerInfoWindowCloseListener(GoogleMap.OnInfoWindowCloseListener listener)
    {
        listeners.infoWindowCloseListener = listener;
    }

    public void addOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener)
    {
        // addIfAbsent keeps each listener in the list at most once.
        Utils.addIfAbsent(listeners.cameraIdleListeners, listener);
    }

    public void addOnCameraMoveCanceledListener(GoogleMap.OnCameraMoveCanceledListener listener)
    {
        Utils.addIfAbsent(listeners.stopListeners, listener);
    }

    public void addOnCameraMoveListener(GoogleMap.OnCameraMoveListener listener)
    {
        Utils.addIfAbsent(listeners.moveListeners, listener);
    }

    public void addOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener)
    {
        Utils.addIfAbsent(listeners.cameraMoveStartedListeners, listener);
    }

    public void removeOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener)
    {
        listeners.cameraIdleListeners.remove(listener);
    }

    public void removeOnCameraMoveCanceledListener(GoogleMap.OnCameraMoveCanceledListener listener)
    {
        listeners.stopListeners.remove(listener);
    }

    public void removeOnCameraMoveListener(GoogleMap.OnCameraMoveListener listener)
    {
        listeners.moveListeners.remove(listener);
    }

    public void removeOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener)
    {
        listeners.cameraMoveStartedListeners.remove(listener);
    }

    /**
     * Gets the {@link MPLocation} shown by the given marker.
     */
    public MPLocation getLocation(Marker marker)
    {
        return mapController.findLocation(marker);
    }

    /**
     * Sets the tilt angle of the camera when tracking the user position.
     *
     * @param angle in degrees between 0 and 90.
     */
    public void setTrackingPositionTiltAngle(float angle)
    {
        mapController.tilt = angle;
    }

    /**
     * Set padding to be used around the map view. The ordering of padding values are: left, top, right, bottom.
     *
     * @param paddingLeft The left padding in pixels.
     * @param paddingTop The top padding in pixels.
     * @param paddingRight The right padding in pixels.
     * @param paddingBottom The bottom padding in pixels.
     */
    public void setMapPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom)
    {
        mapAttributes.padding = new MapMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * @return the current bottom padding
     */
    public int getMapViewPaddingBottom()
    {
        return mapAttributes.padding.bottom;
    }

    /**
     * @return the current right padding
     */
    public int getMapViewPaddingEnd()
    {
        return mapAttributes.padding.end;
    }
    /**
     * @return the current left padding
     */
    public int getMapViewPaddingStart()
    {
        return mapAttributes.padding.start;
    }
    /**
     * @return the current top padding
     */
    public int getMapViewPaddingTop()
    {
        return mapAttributes.padding.top;
    }

    public void setMapStyle(MapStyle mapStyle)
    {
        mapAttributes.mapStyle = mapStyle;
    }

    public MapStyle getMapStyle()
    {
        return MPTileManager.getInstance().mapStyle;
    }

    public List<MapStyle> getMapStyles()
    {
        return QuadaRix.getMapStyles();
    }

    public void setMapLabelFont(Typeface typeface, int color, boolean showHalo)
    {
        MarkerIconFactory.setTypeface(typeface);
        MarkerIconFactory.setTextColor(color);
        MarkerIconFactory.setShadowEnabled(showHalo);
    }

    public void setMapLabelTextSize(int textSize)
    {
        MarkerIconFactory.setTextSize(textSize);
    }

    public void enableClickedPOIHighlight(boolean enabled)
    {
        mapAttributes.highlightColor.visible = enabled;
    }

    public boolean isPOIHighlightEnabled()
    {
        return mapAttributes.highlightColor.visible;
    }

    public int getClickedPOIHighlightFillColor()
    {
        return mapAttributes.highlightColor.fillColor;
    }

    public void setClickedPOIHighlightFillColor(int color)
    {
        mapAttributes.highlightColor.fillColor = color;
    }

    public int getClickedPOIHighlightOutlineStrokeColor()
    {
        return mapAttributes.highlightColor.priority;
    }

    public void setClickedPOIHighlightOutlineStrokeColor(int color)
    {
        mapAttributes.highlightColor.priority = color;
    }

    public float getClickedPOIHighlightOutlineStrokeWidth()
    {
        return mapAttributes.highlightColor.strokeWidth;
    }

    public void setClickedPOIHighlightOutlineStrokeWidth(float width)
    {
        mapAttributes.highlightColor.strokeWidth = width;
    }

    public float getClickedPOIHighlightShowingZoomLevel()
    {
        return mapAttributes.highlightColor.textSize;
    }

    public void setClickedPOIHighlightShowingZoomLevel(float zoomLevel)
    {
        mapAttributes.highlightColor.textSize = zoomLevel;
    }

    public void showInfoWindowOnClickedLocation(boolean show)
    {
        mapAttributes.showInfoWindowOnClick = show;
    }

    /**
     * Enable or disable clustering for locations. This must be
     * changed BEFORE executing a call to {@link MapControl#init(OnLoadingDataReadyListener)}.
     *
     * @param enableClustering true if the clustering is to be enabled, otherwise false
     */
    public void setLocationClusteringEnabled(boolean enableClustering)
    {
        // This is accepted in any state before ready, including while data is still synchronizing.
        // Once ready, the call is ignored outside developer mode and throws inside it.
        if (!isReady()) {
            CacheFlags markerSettings = mapController.markerSettings;
            markerSettings.clusteringEnabled = enableClustering;
            // clusteringSetByApp marks the value as set through the API, so the poiGrouping app setting
            // does not override it during the initial setup.
            markerSettings.clusteringSetByApp = true;
        } else {
            if (dbglog.isDeveloperMode()) {
                throw new QuadaRixException("Must be invoked BEFORE calling MapControl.init()");
            }
        }
    }

    /**
     * Enable or disable the hide on icon overlap for locations. This must be
     * changed BEFORE executing a call to {@link MapControl#init(OnLoadingDataReadyListener)}.
     *
     * @param enabled true if the hide on icon overlap is to be enabled, otherwise false
     */
    public void setLocationHideOnIconOverlapEnabled(boolean enabled)
    {
        if (!isReady())
        {
            CacheFlags markerSettings = mapController.markerSettings;
            markerSettings.hideOnOverlap = enabled;
            // hideOnOverlapSetByApp marks the value as set through the API, so the poiHideOnOverlap app
            // setting does not override it during the initial setup.
            markerSettings.hideOnOverlapSetByApp = true;
        }
        else if (dbglog.isDeveloperMode()) {
            throw new QuadaRixException("Must be invoked BEFORE calling MapControl.init()");
        }
    }

    /**
     * Enable or disable display of building outline on the map.
     *
     * @param show boolean for showing or hiding the building outline.
     */
    public void showBuildingOutline(boolean show)
    {
        MapController controller = mapController;
        controller.overlaysEnabled = show;

        // Showing the outline adds the controller's camera-idle listener and hiding it removes
        // that listener.
        if (show) {
            controller.listenerCallbacks.addOnCameraIdleListener(controller.cameraIdleListener);
        } else {
            controller.listenerCallbacks.removeOnCameraIdleListener(controller.cameraIdleListener);
        }

        // floorIndex is reset to Integer.MAX_VALUE and buildingId to null, the same reset
        // setBuildingOutlineStrokeColor does when it drops cached outlines.
        controller.buildingId = null;
        controller.floorIndex = Integer.MAX_VALUE;
    }

    /**
     * Set the (inclusive) minimum zoom level that should show the building outline.
     *
     * @param zoomLevel the minimum zoom level for which the building outline should be shown
     */
    public void setBuildingOutlineShowingZoomLevel(int zoomLevel)
    {
        mapController.minZoomForOverlays = zoomLevel;
    }

    /**
     * Set the color used for the building outline stroke. Cached outlines are dropped when the color changes.
     *
     * @param color the color that is used to draw the stroke along the outline around the building
     */
    public void setBuildingOutlineStrokeColor(int color)
    {
        MapControlSettings attribs = mapAttributes;
        MapController controller = attribs.mapControl.mapController;
        // Cached outlines are dropped only when the colour differs and something is cached. The
        // new colour is stored in every case.
        if (color != controller.highlightColor && !controller.outlineCache.isEmpty()) {
            attribs.mapControl.mapController.outlineCache.clear();
            attribs.mapControl.mapController.floorIndex = Integer.MAX_VALUE;
        }
        attribs.mapControl.mapController.highlightColor = color;
    }

    /**
     * Refreshes the map.
     */
    public void refreshMap()
    {
        mapController.refreshWhenReady();
    }

    /**
     * Set the tile size used for the floor visuals.
     *
     * @param tileSize
     *         tile size used for this MapControl.
     */
    public void setTileSize(@FloorTileSize int tileSize) {
        TileSize.fromSize(tileSize);
        MapControlSettings.checkBeforeInit();
    }

    public void setTileSize(TileSize tileSize) {
        MapControlSettings.checkBeforeInit();
    }

    /**
     * Choose between supplied strategies for Tile caching.
     *
     * @param cachingScheme strategy to use when storing Tiles.
     */
    @Deprecated
    public void setCacheScheme(@TileCacheScheme int cachingScheme) {
        TileCacheStrategy scheme = TileCacheStrategy.fromValue(cachingScheme);

        MPTileManager.getInstance().cacheStrategy = scheme;
    }

    /**
     * Transition when tiles become available, either a fade-in on each tile or a hard transition.
     *
     * @param fadeIn true if tiles should fade in, false if they should be updated without fading.
     */
    public void setTileFadeIn(boolean fadeIn) {
        // This takes effect only while a tile manager exists, which is between setGoogleMap and
        // onDestroy. The tile cache is emptied so no tile cached under the old setting remains.
        if (MPTileManager.initialized) {
            MPTileManager tm = MPTileManager.getInstance();
            tm.fadeIn = fadeIn;
            tm.providers.clear();
        }
    }

    /**
     * Retrieve the current {@link Building} in view, if present.
     *
     * @return the current {@link Building}, or null
     */
    @Nullable
    public Building getCurrentBuilding()
    {
        return mapState.building;
    }

    /**
     * Retrieve the selected {@link Floor} of the current building, if present.
     *
     * @return the selected {@link Floor}, or null
     */
    @Nullable
    public Floor getCurrentBuildingFloor()
    {
        FloorSelectorController selection = selectionManager.selection;
        Building building = selection.building;
        // The result is null when there is no building or the selected index is not one of its
        // floors.
        if (building != null && building.hasFloorIndex(selection.selectedZIndex)) {
            return selection.building.getFloorByZIndex(selection.selectedZIndex);
        }
        return null;
    }

    public int getCurrentFloorIndex()
    {
        return mapState.getSelectedFloor();
    }

    /**
     * Use to select a floor Index, eg. 9.
     *
     * @param floorIndex eg 9.
     */
    public void selectFloor(int floorIndex)
    {
        selectionManager.selectFloor(floorIndex);
    }

    /**
     * Invoke this method if you need to update the position
     * For example if the position update is coming from RTLS.
     *
     * @param position The updated {@link PositionResult}.
     */
    public void updatePosition(PositionResult position)
    {
        OnPositionUpdateListener listener = listeners.positionUpdateListener;

        // The call does nothing when the hub has no position listener, which is always the case
        // after onDestroy, or when the position is null.
        if (listener != null && position != null)
        {
            listener.onPositionUpdate(position);
        }
    }

    /**
     * Subscribes to live data of the given domain type.
     *
     * @param domainType the live data domain type.
     */
    public void enableLiveData(String domainType)
    {
        enableLiveData(domainType, null);
    }

    /**
     * Subscribes to live data of the given domain type.
     *
     * @param domainType the live data domain type.
     * @param listener listener for live updates, or null.
     */
    public void enableLiveData(String domainType, OnLiveLocationUpdateListener listener)
    {
        // The manager is created on first use and kept for the life of this instance.
        if (liveData == null) {
            liveData = new LiveBadgeManager(stateCallbacks, mapCallbacks, listenerCallbacks);
        }
        LiveBadgeManager manager = liveData;
        // A null domainType throws NullPointerException at this switch, as any switch on a String
        // does. Each known type gets a new empty topic list and the given listener.
        switch (domainType) {
            case "occupancy":
                manager.occupancyTopics = new ArrayList<>();
                manager.occupancyListener = listener;
                break;
            case "temperature":
                manager.temperatureTopics = new ArrayList<>();
                manager.temperatureListener = listener;
                // falls through: temperature also enables count
            case "count":
                manager.countTopics = new ArrayList<>();
                manager.countListener = listener;
                break;
            case "position":
                manager.positionTopics = new ArrayList<>();
                manager.positionListener = listener;
                break;
            case "availability":
                manager.availabilityTopics = new ArrayList<>();
                manager.availabilityListener = listener;
                break;
            default:
                break;
        }
        // Subscriptions are updated on every call, including for unknown domain types that changed
        // nothing above.
        manager.onCameraIdle();
    }

    /**
     * Unsubscribes from live data of the given domain type.
     *
     * @param domainType the live data domain type.
     */
    public void disableLiveData(String domainType)
    {
        LiveBadgeManager manager = liveData;
        // There is nothing to undo when live data was never enabled.
        if (manager == null) {
            return;
        }
        manager.unsubscribeCombinedTopics();
        switch (domainType) {
            case "occupancy": {
                // Topics are unsubscribed one by one before the list is dropped. The listener is
                // cleared even when there were no topics.
                List<MPLiveTopic> topics = manager.occupancyTopics;
                if (topics != null) {
                    for (MPLiveTopic topic : topics) {
                        manager.liveDataManager.unsubscribeTopic(topic);
                    }
                    manager.occupancyTopics = null;
                }
                manager.occupancyListener = null;
                // Every case except temperature returns here. Temperature continues into count.
                return;
            }
            case "temperature": {
                List<MPLiveTopic> topics = manager.temperatureTopics;
                if (topics != null) {
                    for (MPLiveTopic topic : topics) {
                        manager.liveDataManager.unsubscribeTopic(topic);
                    }
                    manager.temperatureTopics = null;
                }
                manager.temperatureListener = null;
            }
            // falls through: temperature also disables count
            case "count": {
                List<MPLiveTopic> topics = manager.countTopics;
                if (topics != null) {
                    for (MPLiveTopic topic : topics) {
                        manager.liveDataManager.unsubscribeTopic(topic);
                    }
                    manager.countTopics = null;
                }
                manager.countListener = null;
                break;
            }
            case "position": {
                List<MPLiveTopic> topics = manager.positionTopics;
                if (topics != null) {
                    for (MPLiveTopic topic : topics) {
                        manager.liveDataManager.unsubscribeTopic(topic);
                    }
                    manager.positionTopics = null;
                }
                manager.positionListener = null;
                return;
            }
            case "availability": {
                List<MPLiveTopic> topics = manager.availabilityTopics;
                if (topics != null) {
                    for (MPLiveTopic topic : topics) {
                        manager.liveDataManager.unsubscribeTopic(topic);
                    }
                    manager.availabilityTopics = null;
                }
                manager.availabilityListener = null;
                return;
            }
            default:
                break;
        }
    }

    /**
     * React to the Lifecycle method onLowMemory() in your Activity and forward the call to this method.
     */
    public void onLowMemory()
    {
        // The lifecycle forwards here and below, apart from onPause, only log in developer mode
        // and change no state.
        if (dbglog.isDeveloperMode())
        {
            String msg = "EXTERNAL EVENT - onLowMemory";
            dbglog.LogI(TAG, msg);
        }
    }

    /**
     * React to the Lifecycle method onPause() in your Activity and forward the call to this method.
     * Location views that are older than 45 seconds, hidden and not flagged are handed to the controller for removal.
     */
    public void onPause()
    {
        if (dbglog.isDeveloperMode())
        {
            String msg = "EXTERNAL EVENT - onPause";
            dbglog.LogI(TAG, msg);
        }

        MapController controller = mapController;
        // Nothing happens unless QuadaRix exists and has started.
        if (QuadaRix.getInstance() != null && QuadaRix.isStarted()) {
            long diffTime = System.currentTimeMillis() - controller.stateCallbacks.getCreationTime();
            List<MPLocation> locationList = QuadaRix.getLocations();
            SparseArray<MPLocation> staleLocations = new SparseArray<>();
            SparseArray<LocationViewEntry> locationViews = controller.locationViews;
            if (locationViews != null &&
                    locationViews.size() > 0 &&
                    !locationList.isEmpty())
            {
                LocationViewEntry entry;
                // Example: pause 100000 ms after creation, with an entry whose createdAt is 50000,
                // gives 100000 - 50000 = 50000, which is more than 45000, so the view qualifies.
                // A createdAt of 60000 gives 40000, so that view is kept.
                long cacheLifetime = 45000L;
                for (int i = 0; i < controller.locationViews.size(); ++i) {
                    entry = controller.locationViews.valueAt(i);
                    if (entry != null) {
                        // A view is collected only when it is older than the lifetime, is not
                        // shown, and has bit 0x80 clear.
                        LocationView view = entry.view;
                        // Check if the view has exceeded its lifecycle time
                        if (view != null &&
                                diffTime - entry.createdAt > cacheLifetime &&
                                !view.isShown() &&
                                (view.propertyFlags & 0x80) == 0)
                        {
                            int locationId = controller.locationViews.keyAt(i);
                            // Only ids that still have a location in QuadaRix.getLocations are
                            // collected. A view whose id matches no location is left out.
                            for (MPLocation location : locationList) {
                                if (location.numericId == locationId) {
                                    staleLocations.append(locationId, location);
                                }
                            }
                        }
                    }
                }

                // This is called even when nothing was collected, as long as views and locations
                // both exist.
                controller.removeStaleViews(staleLocations);
            }
        }
    }

    /**
     * React to the Lifecycle method onResume() in your Activity and forward the call to this method.
     */
    public void onResume()
    {
        if (dbglog.isDeveloperMode())
        {
            String msg = "EXTERNAL EVENT - onResume";
            dbglog.LogI(TAG, msg);
        }
    }

    /**
     * React to the Lifecycle method onSaveInstanceState(Bundle) in your Activity and forward the call to this method.
     *
     * @param outState Save state for current {@link MapControl}
     */
    public void onSaveInstanceState(@Nullable Bundle outState)
    {
        if (dbglog.isDeveloperMode())
        {
            String msg = "EXTERNAL EVENT - onSaveInstanceState";
            dbglog.LogI(TAG, msg);
        }
    }

    /**
     * React to the Lifecycle method onRestoreInstanceState(Bundle) in your Activity and forward the call to this method.
     *
     * @param savedInstanceState Restore the saved state for current {@link MapControl}
     */
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState)
    {
        if (dbglog.isDeveloperMode())
        {
            String msg = "EXTERNAL EVENT - onRestoreInstanceState";
            dbglog.LogI(TAG, msg);
        }
    }

    /**
     * React to the Lifecycle method onStart() in your Activity and forward the call to this method.
     */
    public void onStart()
    {
        if (dbglog.isDeveloperMode())
        {
            String msg = "EXTERNAL EVENT - onStart";
            dbglog.LogI(TAG, msg);
        }
    }

    /**
     * React to the Lifecycle method onStop() in your Activity and forward the call to this method.
     */
    public void onStop()
    {
        if (dbglog.isDeveloperMode())
        {
            String msg = "EXTERNAL EVENT - onStop";
            dbglog.LogI(TAG, msg);
        }
    }
}

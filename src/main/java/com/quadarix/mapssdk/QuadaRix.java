/*
 * Runs the SDK's single shared controller. initialize stores the context, wipes stored files after
 * an SDK upgrade, applies the API key and its data set cache, and creates one loader per kind of
 * content. It then resolves the backend gateway when online, loads the solution and ends in
 * STATE_OFFLINE_MODE. synchronizeContent starts every loader at once and blocks on a latch until
 * six of them report. It then turns venues, buildings and categories into native location groups
 * on the location thread, attaches or refreshes location sources and ends in
 * STATE_DATA_SYNCHRONIZED. The int state, changed through setState under stateLock, decides
 * whether public calls refuse, defer through a state listener or proceed, and
 * onApplicationTerminate unwinds everything and drops the instance.
 */
package com.quadarix.mapssdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;
import com.quadarix.livesdk.LiveDataManager;
import com.quadarix.mapssdk.errors.APIKeyInvalidException;
import com.quadarix.mapssdk.errors.MIError;
import com.quadarix.mapssdk.errors.QuadaRixException;
import com.mapspeople.micommon.MIGroup;
import com.mapspeople.micommon.MILocationSource;
import com.mapspeople.micommon.MILocationStatus;
import com.mapspeople.micommon.MITextProperty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton controller that interfaces between the client app and the QuadaRix SDK
 */
public final class QuadaRix {
    /**
     * Callback stored by setAPIKeyValidityListener and called from notifyApiKeyError after the
     * current key has been recorded as invalid in the settings store.
     */
    public interface OnAPIKeyErrorListener {
        void onAPIKeyError();
    }

    /**
     * Tag for every log line here and prefix of the error messages built in setLocationSources,
     * runSynchronize and getQuadaRixLocationSource.
     */
    public static final String LOG_TAG = "QuadaRix";

    static {
        // Runs once, when the class is first touched, so the native library is loaded before
        // getInstance or any static method body runs.
        NativeLibraryLoader.loadLibrary("micommon");
    }

    /**
     * Static, so it is shared by every instance, survives onApplicationTerminate and is read and
     * written only through getHighLightColor and setHighLightColor.
     */
    private static int highLightColor = 0x99EF6CCE;

    /**
     * Set only while setPositionProvider holds a non-null provider; startPositioning and
     * stopPositioning do nothing unless it is set.
     */
    private static final int POSITIONING_ON = 128;
    /**
     * Set by setImageProvider only when a non-null provider is passed; passing null restores the
     * shared MPImageProvider without setting it.
     */
    private static final int IMAGE_PROVIDER_RESOLVED = 256;

    // Internal states
    private static final int STATE_NOT_INITIALIZED = 0;
    /**
     * The states are ordered and compared with > and >= (isStarted, the deferred listener in
     * setLocationSources), so new states must keep this numbering. The usual path is 0 to 1 in
     * initialize, to 2 once loaders exist, to 4 after the solution loads, to 5 while syncing and
     * to 6 when a sync ends; 3 marks a sync requested before initialization finished.
     */
    private static final int STATE_INITIALIZING = 1;
    private static final int STATE_INITIALIZED = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_OFFLINE_MODE = 4;
    private static final int STATE_DATA_SYNCHRONIZING = 5;
    private static final int STATE_DATA_SYNCHRONIZED = 6;

    /**
     * Static, so one lock serializes setState across the class. Listeners notified inside setState
     * run while it is held; when one of them calls setState again on the same thread, as
     * startPendingSync does through continueSynchronize, it re-enters because Java monitors are
     * reentrant.
     */
    private static final Object stateLock = new Object();
    /**
     * Built once at class load from the simple class name; getAPIKey asserts with it in developer
     * mode when no key is set.
     */
    public static final String missingApiKeyMessage = String.format("%s Error: QuadaRix API Key hasn't been set!", QuadaRix.class.getSimpleName());
    public static final String missingLanguageMessage = String.format("%s Error: QuadaRix SDK language hasn't been set!", QuadaRix.class.getSimpleName());

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads. onApplicationTerminate sets it back to null, after which getInstance creates
     * a fresh one. The lint suppression is needed because the object keeps a Context, held only
     * through a WeakReference.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile QuadaRix instance = null;

    // Data
    private String googleApiKey;
    /**
     * Static one-shot listener: setState calls it on reaching STATE_DATA_SYNCHRONIZED and clears
     * it right after, so each registration fires at most once and a later set replaces one that
     * has not fired.
     */
    private static OnQuadaRixReadyListener readyListener;
    /**
     * Holds the listener that setLocationSources registers while initialization runs, so the
     * lambda can find and remove itself on its first state change.
     */
    public static OnInternalStateChangedListener initStateListener;
    /**
     * Volatile so the many unlocked reads see the latest value. Writes go through setState under
     * stateLock, except in onApplicationTerminate, which writes STATE_NOT_INITIALIZED directly.
     */
    public volatile int state = STATE_NOT_INITIALIZED;
    /**
     * Weak so the singleton does not keep the context alive; getContext and getApplicationContext
     * can therefore return null once it has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Lower-cased key of the current session. It is null before the first applyApiKey and after
     * onApplicationTerminate, which is what makes applyApiKey treat the next key as a change.
     */
    private static String apiKey;

    // Data caches
    public MPDataSetCache dataSetCache;
    private HashMap<String, Solution> solutions;
    private HashMap<String, AppConfig> appConfigs;
    private HashMap<String, VenueCollection> venueCollections;
    private HashMap<String, BuildingCollection> buildingCollections;
    private HashMap<String, CategoryCollection> categoryCollections;
    private HashMap<String, List<UserRole>> userRolesByKey;
    private HashMap<String, GraphCollection> graphCollections;
    /**
     * Keyed by the bare API key from resolveDataKeyApiOnly; onDataSetLoaded fills it and
     * getDataSet reads from it.
     */
    private HashMap<String, DataSet> dataSets;
    /**
     * Null until setImageProvider runs; getImageProvider then falls back to MPImageProvider.get().
     */
    private ImageProvider imageProvider;

    /**
     * Bits shared by sync, positioning and termination: 1 and 2 record what kind of location
     * source was attached, 64 marks a sync waiting for the data set cache, 128 and 256 are the
     * named constants above, and 512 marks termination.
     */
    private BitFlags flags = new BitFlags();
    /**
     * Created once per initialize. onApplicationTerminate cancels and nulls most of them, so every
     * getter checks for null before asking a loader for its cached value.
     */
    private AbstractDataLoader<AppConfig> appConfigLoader;
    private AbstractDataLoader<Solution> solutionLoader;
    private AbstractDataLoader<VenueCollection> venueLoader;
    private AbstractDataLoader<BuildingCollection> buildingLoader;
    private AbstractDataLoader<CategoryCollection> categoryLoader;
    private AbstractDataLoader<List<UserRole>> userRolesLoader;
    private AbstractDataLoader<GraphCollection> graphLoader;
    private AbstractDataLoader<DataSet> dataSetLoader;

    /**
     * Created lazily by attachSources and subscribed to every location source as pendingObserver;
     * it forwards deletions, updates and status changes to the notify methods here.
     */
    public MPLocationsObserver locationsObserver;
    private static MPNetworkOptions networkOptions;

    /**
     * Kept null while nobody listens, see checkLocationsUpdatedListeners; the notify methods
     * return early when it is null.
     */
    public List<LocationsUpdatedListener> locationsUpdatedListeners;
    public OnAPIKeyErrorListener apiKeyErrorListener;
    /**
     * Each sync adds its callback through addSyncListener; notifySyncListeners calls them all once
     * on the main thread and then empties the list.
     */
    private List<OnSyncDataReadyListener> syncReadyListeners;
    private List<MPLocationSourceOnStatusChangedListener> locationSourceStatusListeners;
    /**
     * Set in initialize and nulled on terminate; most paths check it and report MIError(1040) to
     * the callback when it is missing.
     */
    public LocationManager2 locationManager;
    /**
     * defaultQuery stays the empty query built in initialize, while getLocationsOverlappingRect
     * replaces defaultFilter with the filter of each call.
     */
    public MPQuery defaultQuery;
    public MPFilter defaultFilter;

    /**
     * One-shot callback: notifySyncReady calls it on the main thread after the loaders finish and
     * then clears it.
     */
    public OnSyncDataReadyListener syncReadyCallback;
    public PositionProvider positionProvider;
    /**
     * Moved between providers by updatePositionListeners whenever a provider is set, started,
     * stopped or removed.
     */
    public List<OnPositionUpdateListener> positionUpdateListeners;

    private OnLanguageWillChangeListener languageWillChangeListener;
    private OnLanguageDidChangeListener languageDidChangeListener;

    /**
     * getFirstMapControl reads index 0 of this list; entries may be null, and every loop over it
     * skips them.
     */
    public List<MapControl> mapControls;
    /**
     * stateListeners is copied before each notification so a listener may remove itself;
     * stateChangeListener is the bound startPendingSync that runSynchronize registers.
     */
    public List<OnInternalStateChangedListener> stateListeners;
    private OnInternalStateChangedListener stateChangeListener;
    /**
     * Replaced by startSync with a fresh synchronized list that collects this sync's loader
     * errors; clearCachedData sets it to null.
     */
    public List<MIError> initErrors;

    public DensityUtils settings;
    private ConfigurationListener configChangeCallbacks;
    /**
     * Callback held by runSynchronize until startPendingSync sees STATE_OFFLINE_MODE and hands it
     * to continueSynchronize.
     */
    public OnSyncDataReadyListener pendingSyncListener;
    private final Lock syncLock = new ReentrantLock(true);
    /**
     * Set true by the data set loader's callback; getDataSet only logs a warning while it is false
     * and still looks the set up.
     */
    private boolean dataSetLoaded;

    /**
     * Runs once the solution load ends, with or without an error. It gives the solution to
     * LanguageManager and switches to its default language, registers this instance's two language
     * listeners, moves to STATE_OFFLINE_MODE through notifyInitFinished, applies any pending
     * language and queues refreshPoiTypes. Reaching STATE_OFFLINE_MODE here is what lets a sync
     * deferred by runSynchronize continue through startPendingSync.
     */
    private void continueInitialization(boolean isInit, MIError error) {
        if (getSolution() != null) {
            LanguageManager languageManager = LanguageManager.getInstance();
            languageManager.solution = getSolution();

            // Switches only when the solution names a default; changeLanguage receives the current
            // selection and that default.
            if (languageManager.solution.getDefaultLanguage() != null) {
                languageManager.changeLanguage(languageManager.selectedLanguage, languageManager.solution.getDefaultLanguage());
            }
        }

        if (!LanguageManager.isInitialized())
            LanguageManager.initialize(getApplicationContext());

        LanguageManager didChangeManager = LanguageManager.getInstance();
        OnLanguageDidChangeListener didChangeListener = languageDidChangeListener;
        // The contains checks keep repeated initializations from registering the same listener
        // object twice, which would make onLanguageDidChange run twice per change.
        if (!didChangeManager.didChangeListeners.contains(didChangeListener)) {
            didChangeManager.didChangeListeners.add(didChangeListener);
        }

        LanguageManager willChangeManager = LanguageManager.getInstance();
        OnLanguageWillChangeListener willChangeListener = languageWillChangeListener;
        if (!willChangeManager.willChangeListeners.contains(willChangeListener)) {
            willChangeManager.willChangeListeners.add(willChangeListener);
        }

        // Passes null, so the state reaches STATE_OFFLINE_MODE even when the solution failed to
        // load.
        notifyInitFinished(this, isInit, null);

        LanguageManager.getInstance().applyPendingLanguage();

        // Queued on the location thread, where the other LocationManager2 updates here,
        // attachLocationSources and buildLocationGroups, also run.
        SdkThreads.postLocation(this::refreshPoiTypes);
    }

    /**
     * Runs on the location thread only. It replaces the registered sources with the given ones, or
     * with the live QuadaRix source when none are given, and subscribes both observers to each
     * source.
     */
    private void attachLocationSources(final MPLocationSource[] providers, final OnResultReadyListener callback) {
        LocationManager2 locationService = this.locationManager;
        MPLocationsObserver observer = this.locationsObserver;
        OnResultReadyListener onAttached = error -> onLocationSourcesAttached(providers, callback, error);

        Preconditions.checkLocationServiceThread();

        // pendingObserver is set before the detach loop, so that loop removes this instance's
        // current observer from the previous sources.
        locationService.pendingObserver = observer;

        // Detach the previous sources
        if (!locationService.locationSources.isEmpty()) {
            for (MPLocationSource source : locationService.locationSources) {
                source.removeLocationsObserver(locationService.pendingObserver);
            }
            locationService.locationSources.clear();
        }

        // The contains check drops duplicates in providers, so each source is kept once, in the
        // order given.
        if (providers != null && providers.length > 0) {
            for (MPLocationSource source : providers) {
                if (!locationService.locationSources.contains(source)) {
                    locationService.locationSources.add(source);
                }
            }
        } else {
            // No sources given: fall back to the QuadaRix source
            MPLocationSource source = locationService.getLiveLocationSource();
            // After the clear above the remove finds nothing, so the list ends with just the live
            // source; remove then add also keeps it from appearing twice if the list were not
            // empty.
            locationService.locationSources.remove(source);
            locationService.locationSources.add(source);
        }

        int count = locationService.locationSources.size();
        // Each observer is removed before it is added, so attaching again does not leave a source
        // subscribed twice to the same observer; both pendingObserver and the manager's own
        // observer are subscribed.
        for (int i = 0; i < count; i++) {
            MPLocationSource source = locationService.locationSources.get(i);
            source.removeLocationsObserver(locationService.pendingObserver);
            source.addLocationsObserver(locationService.pendingObserver);
            source.removeLocationsObserver(locationService.observer);
            source.addLocationsObserver(locationService.observer);
        }

        // The native service gets a one-element list holding only proxySource, however many Java
        // sources were attached above.
        ArrayList<MILocationSource> nativeSources = new ArrayList<>(1);
        nativeSources.add(locationService.proxySource);
        locationService.locationService.registerLocationSources(nativeSources);

        // Success is decided by this refresh, not by the registration: onAttached forwards the
        // refresh error to onLocationSourcesAttached.
        locationService.requestSourcesRefresh(false, onAttached);
    }

    /**
     * Flags change only on success. A null providers array counts as the QuadaRix source alone,
     * matching the fallback in attachLocationSources, and each given source sets one bit by its
     * type, so a mix sets both; one MPQuadaRixLocationSource plus one other source sets 1 and 2.
     * On failure the flags are left as they were and the callback receives the error.
     */
    private void onLocationSourcesAttached(MPLocationSource[] providers, OnResultReadyListener callback, MIError error) {
        if (error == null) {
            // Flag 1: QuadaRix location source attached, flag 2: other location source attached
            flags.clear(3);

            if (providers != null) {
                for (MPLocationSource locationSource : providers) {
                    if (locationSource instanceof MPQuadaRixLocationSource) {
                        flags.set(1);
                    } else {
                        flags.set(2);
                    }
                }
            } else {
                flags.set(1);
            }

            callback.onResultReady(null);
            return;
        }

        callback.onResultReady(error);
    }

    /**
     * Starts a sync once initialization is done: it announces STATE_DATA_SYNCHRONIZING to
     * listeners, queues the callback for dispatchSyncResult, then runs startSync now or after the
     * cache manager has downloaded the data set.
     */
    private void continueSynchronize(final int state, final OnSyncDataReadyListener callback) {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(LOG_TAG, "continueSynchronizeContent() state:".concat(String.valueOf(state)));
        }

        // Set state & save listener
        setState(STATE_DATA_SYNCHRONIZING, true);
        // Added before startSync so even a quick sync finds the callback in syncReadyListeners; a
        // null callback is stored as well and skipped by notifySyncListeners.
        addSyncListener(callback);

        // Cleared first so a wait left over from an earlier sync cannot make onDataSetSynced start
        // a second run.
        flags.clear(64);

        MPDataSetCache cache = this.dataSetCache;
        // An unsynchronized cache is synchronized first, and startSync then runs from
        // onDataSetSynced instead of here. Flag 64 marks that wait.
        if (cache != null && !cache.getCacheItem().isDownloaded()) {
            flags.set(64);
            MPDataSetCacheManager.getInstance().synchronizeDataSets(Collections.singletonList(this.dataSetCache));
        } else {
            startSync(null);
        }

        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(LOG_TAG, "continueSynchronizeContent() done");
        }
    }

    /**
     * Synchronized together with setTerminatingFlag so a reader on another thread sees the flag
     * once onApplicationTerminate has set it; the getters use it to return null during teardown.
     */
    public synchronized boolean isTerminating() {
        // Flag 512 is set while terminating
        return flags.isSet(512);
    }

    private synchronized void setTerminatingFlag() {
        flags.set(512);
    }

    /**
     * Looks the set up under the bare API key, so after a key change it returns the set loaded for
     * the new key, or null until one loads. In developer mode resolveDataKeyApiOnly throws when no
     * key is set.
     */
    public static DataSet getDataSet() {
        if (!Preconditions.isInitialized()) return null;

        QuadaRix unsafeInstance = QuadaRix.instance;
        if (unsafeInstance.isTerminating())
            return null;

        if (!unsafeInstance.dataSetLoaded) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogW(LOG_TAG, "DataSet is not ready yet");
            }
        }

        String apiKey = resolveDataKeyApiOnly();
        return unsafeInstance.dataSets.get(apiKey);
    }

    /**
     * Reads instance with no null check, so callers check it first, as onApplicationTerminate and
     * onApplicationConfigurationChanged do; initialize calls it only after getInstance has created
     * one.
     */
    public static boolean isStarted() {
        return QuadaRix.instance.state > STATE_NOT_INITIALIZED;
    }

    /**
     * True only in STATE_READY, the state runSynchronize sets for a sync requested before
     * initialization finished; unlike isReady it is false once synchronized.
     */
    public static boolean isStateReady() {
        if (!Preconditions.isInitialized()) return false;
        return QuadaRix.instance.state == STATE_READY;
    }

    /**
     * Run on the main thread through SdkThreads.postMain from applyUserRoles.
     */
    private static void deselectCurrentLocation() {
        instance.getFirstMapControl().deSelectLocation();
    }

    /**
     * Runs on the main thread after the loaders finish; clearing the field afterwards makes the
     * callback one-shot.
     */
    private void notifySyncReady() {
        // Sync-Ready
        syncReadyCallback.onSyncReady(null);

        // Release reference
        syncReadyCallback = null;
    }

    // ----------------------------------------------------------------------------------------------------------------------- //

    private QuadaRix() {
        // The method references are created once and stored, because each evaluation of
        // this::onLanguageDidChange builds a new object; LanguageManager's contains and the remove
        // calls on stateListeners only match the same stored objects.
        languageWillChangeListener = this::onLanguageWillChange;
        languageDidChangeListener = this::onLanguageDidChange;
        stateChangeListener = this::startPendingSync;
    }

    /**
     * Get the instance of the QuadaRix class, creating it when needed
     *
     * @return - Instance
     */
    public static QuadaRix getInstance() {
        // Double-checked locking: the unlocked read keeps the common path lock-free, and the
        // second check inside the class lock stops two threads that both saw null from creating
        // two instances. It depends on instance being volatile.
        if (QuadaRix.instance == null) {
            synchronized (QuadaRix.class) {
                if (QuadaRix.instance == null) {
                    QuadaRix.instance = new QuadaRix();
                }
            }
        }
        return QuadaRix.instance;
    }

    /**
     * Get the current instance without creating it
     *
     * @return - Instance or null
     */
    public static QuadaRix peekInstance() {
        return QuadaRix.instance;
    }

    /**
     * Add a listener for location source status changes.
     * There will only be one instance of the listener, even if called multiple times
     *
     * @param listener - Listener to be called
     */
    public static void addLocationSourceOnStatusChangedListener(MPLocationSourceOnStatusChangedListener listener) {
        // Null listeners are ignored. Removing before adding keeps one entry and moves a
        // re-registered listener to the end of the notification order.
        if (listener == null) return;
        if (!Preconditions.isInitialized()) return;

        QuadaRix instance = QuadaRix.instance;
        if (instance.locationSourceStatusListeners == null) {
            instance.locationSourceStatusListeners = new ArrayList<>(2);
        }

        // ONLY register once
        instance.locationSourceStatusListeners.remove(listener);
        instance.locationSourceStatusListeners.add(listener);
    }

    public static void removeLocationSourceOnStatusChangedListener(MPLocationSourceOnStatusChangedListener listener) {
        if (listener == null) return;

        QuadaRix instance = QuadaRix.instance;
        // Skips the initialization check, so it returns quietly after onApplicationTerminate has
        // set instance to null.
        if (instance != null) {
            List<MPLocationSourceOnStatusChangedListener> listeners = instance.locationSourceStatusListeners;
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Use this method to enable/disable downloading of data.
     *
     * @param allowed - Whether downloading of data is allowed.
     */
    public static void allowToDownloadData(boolean allowed) {
        // Does nothing before initialization, so a choice made earlier is not passed on.
        if (!Preconditions.isInitialized()) return;
        MPConnectivityUtils.setAllowedToDownloadData(allowed);
    }

    /**
     * Use this method to inform to QuadaRix SDK with the user roles to be used.
     * After calling this method, a content synchronization will be triggered
     *
     * @param inUserRoles - The user roles to apply.
     */
    public static void applyUserRoles(List<UserRole> inUserRoles) {
        // Remembers the venue selected before the sync so startSync can select it again
        // afterwards. The roles are stored in the registry before any check below, so
        // getAppliedUserRoles returns them even when this call defers or throws.
        Venue selectedVenue = null;
        if (getVenues() != null && getVenues().getCurrentVenue() != null) {
            selectedVenue = getVenues().getCurrentVenue();
        }

        // Register "applied" user roles.
        UserRoleRegistry.getInstance().userRoles = inUserRoles;

        // Don't apply user roles during an ongoing synchronization, re-apply them once ready.
        if (isSynchronizingContent()) {
            // While a sync runs, the whole call is repeated from the ready listener on reaching
            // STATE_DATA_SYNCHRONIZED; setting that listener replaces any other one still pending.
            if (hasSynchronizeContentBeenCalled()) {
                QuadaRix.setOnQuadaRixReadyListener(() -> applyUserRoles(inUserRoles));
            }
            return;
        }

        QuadaRix instance = QuadaRix.instance;
        // Any state other than synchronized throws, including STATE_OFFLINE_MODE right after
        // initialize when no sync has run yet.
        if (instance.state != STATE_DATA_SYNCHRONIZED) {
            throw new QuadaRixException("QuadaRix is not ready yet. Use the onReadyListener on the QuadaRix to see and apply the user roles");
        }

        // The first map control receives the current locations at once, before the caches are
        // cleared, and its selection is cleared later on the main thread.
        if (instance.getFirstMapControl() != null) {
            instance.getFirstMapControl().mapController.locationsUpdatedListener.onLocationsUpdated(QuadaRix.getLocations(), 0);
            SdkThreads.postMain(QuadaRix::deselectCurrentLocation);
        }

        // Clears the location and loader caches before the roles reach LocationManager2 and before
        // startSync, so the new sync does not start from the previous roles' cached content.
        instance.resetLoaders();

        LocationManager2.getInstance();
        LocationManager2.setUserRoles(inUserRoles);

        instance.startSync(selectedVenue);
    }

    /**
     * Clears the location manager's caches and six loader caches; the solution and data set
     * loaders are not cleared here. Null checks let it run before initialize has created the
     * loaders.
     */
    private void resetLoaders() {
        LocationManager2 locMgr = this.locationManager;
        if (locMgr != null) {
            locMgr.clearCaches();
        }

        if (this.appConfigLoader != null)
            this.appConfigLoader.clearCache();

        if (this.venueLoader != null)
            this.venueLoader.clearCache();

        if (this.buildingLoader != null)
            this.buildingLoader.clearCache();

        if (this.categoryLoader != null)
            this.categoryLoader.clearCache();

        if (this.graphLoader != null)
            this.graphLoader.clearCache();

        if (this.userRolesLoader != null)
            this.userRolesLoader.clearCache();
    }

    /**
     * Called at the end of every sync: controllers whose state is outside 0 to 3 are asked to
     * refresh when ready, null entries are skipped, and the live data manager is told the app is
     * active.
     */
    private void resumeControls() {
        List<MapControl> mapControls = this.mapControls;
        if (mapControls != null) {
            for (MapControl mapControl : mapControls) {
                if (mapControl == null)
                    continue;

                int controllerState = mapControl.mapController.getState();
                if (controllerState != 0 && controllerState != 1 && controllerState != 2 && controllerState != 3) {
                    mapControl.mapController.refreshWhenReady();
                }
            }
        }

        LiveDataManager.getInstance().onApplicationStateChanged(true);
    }

    /**
     * Null while terminating or before initialize creates the loader; otherwise whatever the
     * loader cached last, which may be null before its first load.
     */
    private CategoryCollection getCategoryCollection() {
        return (!isTerminating() && this.categoryLoader != null) ? this.categoryLoader.getCached() : null;
    }

    public BuildingCollection getBuildingCollection() {
        return (!isTerminating() && this.buildingLoader != null) ? this.buildingLoader.getCached() : null;
    }

    public VenueCollection getVenueCollection() {
        if (!isTerminating() && this.venueLoader != null) {
            return this.venueLoader.getCached();
        }

        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, new StringBuilder("Trying to get VenueCollection when: isTerminating(): ")
                    .append(isTerminating())
                    .append(" and mVenueLoader null: ")
                    .append(venueLoader == null)
                    .toString());
        }
        return null;
    }

    /**
     * Drops every state listener, including the bound startPendingSync that a deferred
     * runSynchronize waits on.
     */
    public synchronized void clearStateListeners() {
        this.stateListeners = null;
        this.stateChangeListener = null;
    }

    public synchronized List<MPLocation> getAllLocations() {
        return LocationManager2.getInstance() != null ? LocationManager2.getInstance().getAllLocations() : null;
    }

    /**
     * Check if QuadaRix has initialized properly and has the required data.
     *
     * @return isReady - is QuadaRix ready
     */
    public static boolean isReady() {
        // True only in STATE_DATA_SYNCHRONIZED; every other listed state and any unknown value
        // give false.
        if (!Preconditions.ensureInitialized(QuadaRix::warnIsReadyUninitialized)) {
            return false;
        }

        switch (instance.state) {
            case STATE_DATA_SYNCHRONIZED:
                return true;

            case STATE_NOT_INITIALIZED:
            case STATE_INITIALIZING:
            case STATE_INITIALIZED:
            case STATE_READY:
            case STATE_OFFLINE_MODE:
            case STATE_DATA_SYNCHRONIZING:
                return false;

            default:
                return false;
        }
    }

    /**
     * Check if QuadaRix instance is in a synchronizing state
     *
     * @return isDataSynchronizing - if instance is synchronizing data
     */
    public static boolean isSynchronizingContent() {
        if (!Preconditions.ensureInitialized(() -> warnIsSynchronizingUninitialized())) {
            return false;
        }

        return instance.state == STATE_DATA_SYNCHRONIZING;
    }

    /**
     * Check if synchronizing content been called
     *
     * @return hasSynchronizeContentBeenCalled - true if synchronizeContent() has been called at least once, else false.
     */
    public static boolean hasSynchronizeContentBeenCalled() {
        // Written as a list of exclusions, so it is true in STATE_DATA_SYNCHRONIZING,
        // STATE_DATA_SYNCHRONIZED and any state value added later. A sync deferred in STATE_READY
        // counts as not called.
        if (!Preconditions.ensureInitialized(QuadaRix::warnSyncCalledUninitialized)) {
            return false;
        }

        int state = instance.state;
        return state != STATE_NOT_INITIALIZED &&
                state != STATE_INITIALIZING &&
                state != STATE_INITIALIZED &&
                state != STATE_READY &&
                state != STATE_OFFLINE_MODE;
    }

    /**
     * True from initialize until QuadaRix is ready (states 1 and 2).
     */
    public static boolean isInitializing() {
        if (!Preconditions.isInitialized()) return false;
        int state = instance.state;
        return state == STATE_INITIALIZING || state == STATE_INITIALIZED;
    }

    /**
     * Keeps locationsUpdatedListeners null while no map control listens, as the notify methods
     * expect.
     */
    public void checkLocationsUpdatedListeners() {
        if (this.locationsUpdatedListeners != null && this.locationsUpdatedListeners.isEmpty()) {
            this.locationsUpdatedListeners = null;
        }
    }

    /**
     * Same test as Preconditions.ensureInitialized, plus a developer-mode warning when it fails.
     */
    public static boolean isInitialized() {
        return Preconditions.ensureInitialized(QuadaRix::warnIsInitializedUninitialized);
    }

    /**
     * Returns an empty string rather than null both before initialization and when no key is set;
     * buildCurrentDataKey tests the result with TextUtils.isEmpty.
     */
    public static String getAPIKey() {
        if (!Preconditions.isInitialized()) return "";

        String unsafeKey = QuadaRix.apiKey;
        if (dbglog.isDeveloperMode()) {
            dbglog.Assert(!TextUtils.isEmpty(unsafeKey), missingApiKeyMessage);
        }

        return !TextUtils.isEmpty(unsafeKey) ? String.valueOf(unsafeKey) : "";
    }

    public static void setAPIKeyValidityListener(OnAPIKeyErrorListener listener) {
        if (!Preconditions.isInitialized()) return;
        QuadaRix.instance.apiKeyErrorListener = listener;
    }

    /**
     * Change Google API key
     *
     * @param key - A valid Google Maps SDK for Android type API key should be provided
     */
    public static void setGoogleAPIKey(String key) {
        // Stored only on the instance, so it is cleared by onApplicationTerminate and must be set
        // again after the next initialize.
        if (!Preconditions.isInitialized()) return;
        QuadaRix.instance.googleApiKey = key;
    }

    public static String getGoogleAPIKey() {
        if (!Preconditions.isInitialized()) return "";
        return QuadaRix.instance.googleApiKey;
    }

    /**
     * Check the validity of the current API-key.
     *
     * @return true/false indicating validity of the current API-key.
     */
    public static boolean isAPIKeyValid() {
        // Reads the flag stored per key as APIKeyValidity_ followed by the key in the SDK's
        // settings preferences. A missing entry counts as valid, and so does a context that has
        // already been collected; with key abc it reads APIKeyValidity_abc.
        if (!Preconditions.ensureInitialized(QuadaRix::warnIsApiKeyValidUninitialized)) {
            return false;
        }

        Context context = getContext();
        if (context == null) {
            return true; // Assume valid
        }

        String key = getApiKeyOrEmpty();
        SharedPreferences settings = context.getSharedPreferences("com.quadarix.mapssdk.SettingsSharedPreferences", 0);
        return settings.getBoolean("APIKeyValidity_".concat(String.valueOf(key)), true);
    }

    /**
     * Stores the current API key as invalid and notifies the API key error listener
     */
    public static void notifyApiKeyError() {
        // Reads instance without any check, so it must only run while an instance exists.
        QuadaRix instance = QuadaRix.instance;

        Context context = getContext();
        if (context != null) {
            SdkSettingsStore.invalidateApiKey(context, getApiKeyOrEmpty());
        }

        OnAPIKeyErrorListener listener = instance.apiKeyErrorListener;
        if (listener != null) {
            listener.onAPIKeyError();
        }
    }

    /**
     * Change the API key. Not possible while synchronizing data.
     *
     * @param apiKey The QuadaRix API Key
     */
    public static boolean setAPIKey(String apiKey) {
        if (!Preconditions.ensureInitialized(QuadaRix::warnSetApiKeyUninitialized)) {
            return false;
        }

        if (isSynchronizingContent()) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogW(LOG_TAG, "setAPIKey(): Can't set the API key while synchronizing data");
            }
            return false;
        }

        return instance.applyApiKey(apiKey.toLowerCase(Locale.ROOT));
    }

    /**
     * Returns true in every case that does not throw; callers cannot tell from it whether the key
     * changed.
     */
    private boolean applyApiKey(String newKey) {
        newKey = newKey.toLowerCase(Locale.ROOT);

        String offlineDataKey = OfflineModeManager.getBundledApiKey();
        // When offline data is bundled, a different key throws only in developer mode; in other
        // builds execution continues with the new key.
        if (!TextUtils.isEmpty(offlineDataKey) && !newKey.equalsIgnoreCase(offlineDataKey)) {
            if (dbglog.isDeveloperMode()) {
                throw new APIKeyInvalidException(String.format("%s%s", dbglog.GENERAL_TAG, "setAPIKey(): QuadaRix was initialised with a API Key that does not correspond to the bundled offline data"));
            }
        }

        String oldKey = QuadaRix.apiKey;
        // A null old key (first call, or after onApplicationTerminate) or a different non-empty
        // one starts the switch; the same key in any case does nothing, and so does an empty old
        // key. The location service gets the key before QuadaRix.apiKey changes, and
        // onApiKeyChanged runs after the new key and its cache entry are in place.
        if (oldKey == null || (!TextUtils.isEmpty(oldKey) && !newKey.equalsIgnoreCase(oldKey))) {

            // Send new API key to location service
            setLocationServiceKey(newKey);

            QuadaRix.apiKey = newKey;

            initDataSetCache(newKey);

            // API Key change callback
            onApiKeyChanged(newKey, oldKey);
        }

        return true;
    }

    /**
     * Needs a live context; with none, dataSetCache is left unchanged. An entry the manager
     * already tracks for this key is reused so its download state carries over; otherwise a new
     * BASIC-scope entry is added.
     */
    private void initDataSetCache(String newKey) {
        Context context = getApplicationContext();
        if (context != null) {
            MPDataSetCacheManager.initialize(context);

            // Handle data set and cache
            MPDataSetCacheManager cacheManager = MPDataSetCacheManager.getInstance();
            MPDataSetCache mpDataSetCache = cacheManager.getDataSetByID(newKey);
            if (mpDataSetCache != null) {
                this.dataSetCache = mpDataSetCache;
                return;
            }
            this.dataSetCache = cacheManager.addDataSetWithCachingScope(newKey, MPDataSetCacheScope.BASIC);
        }
    }

    /**
     * Builds the Locale lazily from selectedLanguage and caches it on LanguageManager; developer
     * mode throws when no language is set. onApplicationTerminate clears the cached locale so the
     * next session rebuilds it.
     */
    public static Locale getLocale() {
        LanguageManager languageManager = LanguageManager.getInstance();

        // If no locale has been set, try to create one
        if (languageManager.locale == null) {
            if (languageManager.selectedLanguage == null && dbglog.isDeveloperMode()) {
                throw new QuadaRixException(String.format("%sgetLocale(): the SDK language hasn't been set yet", dbglog.GENERAL_TAG));
            }
            languageManager.locale = new Locale(languageManager.selectedLanguage);
        }

        return languageManager.locale;
    }

    public static String getLanguage() {
        return LanguageManager.getInstance().getLanguage();
    }

    public static String getCurrentLanguage() {
        return LanguageManager.getInstance().getLanguage();
    }

    /**
     * Null or empty input fails the argument check and returns false without touching
     * LanguageManager.
     */
    public static boolean setLanguage(String newLang) {
        if (!Preconditions.checkArgument(!TextUtils.isEmpty(newLang), "Given value cannot be null or an empty string"))
            return false;

        return LanguageManager.getInstance().setLanguage(newLang);
    }

    public static String getDefaultLanguage() {
        Solution solution = LanguageManager.getInstance().solution;

        if (solution == null) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogW(LanguageManager.TAG, "Solution has not been set on the MPLanguageManager - No default language");
            }
            return null;
        }

        return solution.getDefaultLanguage();
    }

    /**
     * The device language comes first when LanguageManager has resources, then English, so the
     * list has one or two entries; nothing removes duplicates, so an English device yields en
     * twice.
     */
    public static List<String> getAvailableDefaultLanguages() {
        LanguageManager loadManager = LanguageManager.getInstance();

        ArrayList<String> result = new ArrayList<>();

        // Get device default language
        DensityUtils deviceSettings = loadManager.resources;
        if (deviceSettings != null) {
            result.add(deviceSettings.getDeviceLanguage());
        }

        // Add English as a last resort
        String en = "en";
        result.add(en);

        return result;
    }

    /**
     * Null when no solution is set yet or when the solution lists no languages.
     */
    public static List<String> getAvailableLanguages() {
        LanguageManager loadManager = LanguageManager.getInstance();
        Solution solution = loadManager.solution;

        if (solution == null) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogW(LanguageManager.TAG, "Solution has not been set on the MPLanguageManager - No available languages");
            }

            return null;
        }

        if (solution.getAvailableLanguages() != null) {
            return Utils.copyList(loadManager.solution.getAvailableLanguages());
        } else {
            return null;
        }
    }

    public static void enableOfflineTilesUpdates(boolean enable) {
        OfflineModeManager.setTilesUpdatesEnabled(enable);
    }

    /**
     * If device is connected to the internet
     *
     * @return boolean - If device is connected to the internet
     */
    public static boolean isOnline() {
        // Answers true, not false, before initialization, as isAllowedToDownloadData also does.
        if (!Preconditions.ensureInitialized(QuadaRix::warnIsOnlineUninitialized)) {
            return true;
        }

        return MPConnectivityUtils.isOnline();
    }

    /**
     * Check if the device is allowed to download new data
     *
     * @return boolean - If the use of data is allowed.
     */
    public static boolean isAllowedToDownloadData() {
        if (!Preconditions.ensureInitialized(QuadaRix::warnAllowedDownloadUninitialized))
            return true;

        return MPConnectivityUtils.isAllowedToDownloadData();
    }

    public static String getCurrentApiKey() {
        return getApiKeyOrEmpty();
    }

    /**
     * Check if there is local data available for all data loaders
     *
     * @return isOfflineDataAvailable - if QuadaRix has local data
     */
    public static boolean checkOfflineDataAvailability() {
        // True only if all seven loaders exist and each reports offline data; dataSetLoader is not
        // part of the test, and the && chain stops at the first null or false.
        if (!Preconditions.ensureInitialized(QuadaRix::warnOfflineDataUninitialized)) {
            return false;
        }

        QuadaRix instance = QuadaRix.instance;

        return instance.solutionLoader != null && instance.solutionLoader.isOfflineAvailable() &&
                instance.appConfigLoader != null && instance.appConfigLoader.isOfflineAvailable() &&
                instance.categoryLoader != null && instance.categoryLoader.isOfflineAvailable() &&
                instance.venueLoader != null && instance.venueLoader.isOfflineAvailable() &&
                instance.buildingLoader != null && instance.buildingLoader.isOfflineAvailable() &&
                instance.userRolesLoader != null && instance.userRolesLoader.isOfflineAvailable() &&
                instance.graphLoader != null && instance.graphLoader.isOfflineAvailable();
    }

    /**
     * Clears all cached content for the selected Solution
     *
     * @param restart If true, the cache is cleared regardless of the current state
     */
    public static void clearCachedData(boolean restart) {
        // Is initialized
        if (!Preconditions.isInitialized()) return;

        QuadaRix instance = QuadaRix.instance;

        // Without restart, the call is refused in states 1, 2, 3 and 5, leaving every cache
        // intact; in states 0, 4 and 6 it goes ahead.
        if (!restart) {
            String errorMessage = null;
            switch (instance.state) {
                case STATE_INITIALIZING:
                case STATE_INITIALIZED:
                case STATE_READY: {
                    errorMessage = "clearCachedData: QuadaRix's is still initializing";
                    break;
                }

                case STATE_DATA_SYNCHRONIZING: {
                    errorMessage = "clearCachedData: QuadaRix is still synchronizing";
                    break;
                }

                default: {
                    break;
                }
            }

            // Notify & terminate execution
            if (errorMessage != null) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogW(LOG_TAG, errorMessage);
                    dbglog.Assert(false, errorMessage);
                }

                return;
            }
        }

        // The image cache is cleared through getImageProvider, so a custom provider set through
        // setImageProvider is the one cleared.
        getImageProvider().clearCache();

        instance.resetLoaders();

        // initErrors is dropped, so the next startSync must create it again before any loader
        // reports; the state then returns to STATE_OFFLINE_MODE, from which synchronizeContent can
        // start a sync.
        instance.initErrors = null;

        // Set state
        instance.setState(STATE_OFFLINE_MODE, true);
    }

    /**
     * Will stop the initialisation session of the system.
     */
    public static void onApplicationTerminate() {
        // If the instance is missing or never started, only its first map control is destroyed and
        // the instance dropped; the full teardown below needs a started instance.
        if (QuadaRix.instance == null || !QuadaRix.isStarted()) {
            // Clear MapControl reference hold by the SDK
            if (QuadaRix.instance != null) {
                MapControl mapControl = QuadaRix.instance.getFirstMapControl();
                if (mapControl != null) {
                    mapControl.onDestroy();
                }

                // Teardown sdk instance
                QuadaRix.instance = null;
            }
            return;
        }

        QuadaRix instance = QuadaRix.instance;
        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(LOG_TAG, "EXTERNAL EVENT - iOnApplicationTerminate - ( BEGIN )");
        }

        // Set first so the getters, startSync and requestLocationsRefresh see the instance as
        // terminating and return early while the rest is torn down.
        instance.setTerminatingFlag();

        {
            // Reset all providers and release objects
            QuadaRix.setPositionProvider(null);
        }

        {
            // Controllers whose state is above 0 are skipped here; the first map control is
            // destroyed again at the end in any case.
            List<MapControl> controls = instance.mapControls;

            // Destroy the controls that are not loading
            if (controls != null) {
                for (MapControl mapControl : controls) {
                    if (mapControl == null)
                        continue;

                    if (mapControl.mapController.getState() > 0)
                        continue;

                    mapControl.onDestroy();
                }
            }
        }

        MPImageProvider.get().terminate();

        {
            SdkThreads.getInstance();
            SdkThreads.shutdown();
        }

        {
            // restart true skips the state checks; this also moves to STATE_OFFLINE_MODE and
            // notifies listeners before the direct reset to STATE_NOT_INITIALIZED further down.
            QuadaRix.clearCachedData(true);
        }

        {
            // Each loader is cancelled before its field is nulled; the user roles and data set
            // loaders are not part of this block.
            AbstractDataLoader<Solution> solutionLoader = instance.solutionLoader;
            if (solutionLoader != null) {
                solutionLoader.cancel();
                instance.solutionLoader = null;
            }

            AbstractDataLoader<AppConfig> appConfigLoader = instance.appConfigLoader;
            if (appConfigLoader != null) {
                appConfigLoader.cancel();
                instance.appConfigLoader = null;
            }

            AbstractDataLoader<VenueCollection> venueLoader = instance.venueLoader;
            if (venueLoader != null) {
                venueLoader.cancel();
                instance.venueLoader = null;
            }

            AbstractDataLoader<BuildingCollection> buildingLoader = instance.buildingLoader;
            if (buildingLoader != null) {
                buildingLoader.cancel();
                instance.buildingLoader = null;
            }

            AbstractDataLoader<CategoryCollection> categoryLoader = instance.categoryLoader;
            if (categoryLoader != null) {
                categoryLoader.cancel();
                instance.categoryLoader = null;
            }

            AbstractDataLoader<GraphCollection> graphLoader = instance.graphLoader;
            if (graphLoader != null) {
                graphLoader.cancel();
                instance.graphLoader = null;
            }
        }

        {
            LocationManager2 locationService = instance.locationManager;
            if (locationService != null) {
                // Set before the sources are terminated, so buildLocationGroups, which checks it
                // between its phases, stops early if it is running on the location thread at this
                // moment.
                locationService.stopped.set(true);
                List<MPLocationSource> sources = locationService.locationSources;

                // Terminate the sources
                if (sources != null) {
                    for (MPLocationSource source : sources) {
                        source.terminate();

                        // The live source is terminated with the first QuadaRix source and set
                        // to null, so the check after the loop does not terminate it twice.
                        if (source instanceof MPQuadaRixLocationSource) {
                            MPLocationSource liveSource = locationService.liveLocationSource;
                            if (liveSource != null) {
                                liveSource.terminate();
                                locationService.liveLocationSource = null;
                            }
                        }
                    }

                    locationService.locationSources.clear();
                    locationService.locationSources = null;
                }

                // Covers a live source that was never in the list, for example when only other
                // sources were attached, so it is still terminated.
                MPLocationSource liveSource = locationService.liveLocationSource;
                if (liveSource != null) {
                    liveSource.terminate();
                    locationService.liveLocationSource = null;
                }

                // Remove & strip references to the LocationService.
                LocationManager2.instance = null;
                instance.locationManager = null;
            }

            instance.locationsObserver = null;
        }

        instance.googleApiKey = null;
        // The next initialize applies its key again and so sets up the data set cache of its session.
        QuadaRix.apiKey = null;

        // Reset language manager
        {
            // LanguageManager keeps its own instance, which is not dropped here, so its fields and
            // both listener lists are reset by hand; continueInitialization registers the
            // listeners again in the next session.
            LanguageManager languageManager = LanguageManager.getInstance();
            languageManager.solution = null;
            languageManager.pendingLanguage = null;
            languageManager.locale = null;
            languageManager.selectedLanguage = null;
            languageManager.didChangeListeners.clear();
            languageManager.willChangeListeners.clear();
        }

        // Unregister from any system events
        {
            // Written directly rather than through setState, so no state listener or map control
            // hears this change and readyListener is left as it is.
            instance.state = STATE_NOT_INITIALIZED;

            // Unregister device config callbacks
            instance.contextRef.get().unregisterComponentCallbacks(instance.configChangeCallbacks);

            // Read through QuadaRix.instance, which is still set at this point and is nulled just
            // below.
            if (QuadaRix.instance.getFirstMapControl() != null) {
                QuadaRix.instance.getFirstMapControl().onDestroy();
            }
        }

        // Finally, remove pointer to this instance
        QuadaRix.instance = null;

        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(LOG_TAG, "EXTERNAL EVENT - iOnApplicationTerminate - ( END )");
        }
    }

    @Deprecated
    public static void onApplicationLowMemory() {
    }

    public static void onApplicationTrimMemory(int level) {
    }

    /**
     * Forward application configuration changes
     *
     * @param newConfig - The new configuration
     */
    public static void onApplicationConfigurationChanged(Configuration newConfig) {
        // Ignored until an instance exists and has left STATE_NOT_INITIALIZED; the null test must
        // come first because isStarted reads instance without one.
        if (instance == null) {
            return;
        }

        if (!QuadaRix.isStarted()) {
            return;
        }

        instance.onConfigChanged(newConfig);
    }

    /**
     * Set/reset QuadaRix level ready listener
     *
     * @param listener - The listener
     */
    public static void setOnQuadaRixReadyListener(OnQuadaRixReadyListener listener) {
        // getInstance is called only to create the singleton, so a ready listener can be set
        // before initialize; the listener is static and fires once, on the next switch to
        // STATE_DATA_SYNCHRONIZED.
        QuadaRix.getInstance();
        QuadaRix.readyListener = listener;
    }

    /**
     * Sets the location sources to use with the QuadaRix SDK.
     *
     * @param providers       - The location sources to use with the QuadaRix SDK
     * @param resultCallback - Async result callback
     */
    public static void setLocationSources(final MPLocationSource[] providers, final OnResultReadyListener resultCallback) {
        // Three outcomes: refused with MIError(20) once a sync has been requested or sources
        // already exist (developer mode throws instead), attached now once initialization is done,
        // or deferred until state reaches STATE_OFFLINE_MODE or later.
        if (!Preconditions.isInitialized()) return;

        // Can't add more services once the first sync has run
        if (QuadaRix.hasSynchronizeContentBeenCalled()) {
            if (dbglog.isDeveloperMode()) {
                throw new QuadaRixException(String.format("%s%s.setLocationSources(): Can't set the providers once the first sync has run", dbglog.GENERAL_TAG, LOG_TAG));
            }
            if (resultCallback != null) {
                MIError error = new MIError(20, String.format("%s.setLocationSources(): Can't set location sources once the first sync has run", LOG_TAG));
                resultCallback.onResultReady(error);
            }
            return;
        }

        final QuadaRix instance = QuadaRix.instance;

        // Sources already set
        if (instance.locationManager.hasSources()) {
            if (dbglog.isDeveloperMode()) {
                throw new QuadaRixException(String.format("%s%s.setLocationSources(): Location sources have already been added", dbglog.GENERAL_TAG, LOG_TAG));
            }
            if (resultCallback != null) {
                MIError error = new MIError(20, String.format("%s.setLocationSources(): Location sources have already been added", LOG_TAG));
                resultCallback.onResultReady(error);
            }
            return;
        }

        // Captured on the calling thread, before any hop to another thread, and passed on to
        // postAttachResult.
        final boolean isMainThread = SdkThreads.isMainThread();

        int state = instance.state;

        boolean stillInitializing = (state == STATE_NOT_INITIALIZED) ||
                (state == STATE_INITIALIZING) ||
                (state == STATE_INITIALIZED) ||
                (state == STATE_READY);

        // Attach the passed providers to the location-service
        if (!stillInitializing) {
            instance.attachSourcesAsync(isMainThread, providers, resultCallback);
            return;
        }

        // Otherwise, set the location sources once initialization has progressed
        instance.addStateListener(initStateListener = (int newState, int oldState) -> {
            // Remove state listener
            instance.removeStateListener(QuadaRix.initStateListener);
            // The listener removes itself on the first state change it is told about, whatever the
            // new state; only a new state of STATE_OFFLINE_MODE or above then attaches the
            // sources.
            QuadaRix.initStateListener = null;

            if (newState >= STATE_OFFLINE_MODE) {
                instance.attachSourcesAsync(isMainThread, providers, resultCallback);
            }
        });
    }

    /**
     * Null restores the shared MPImageProvider; IMAGE_PROVIDER_RESOLVED is set only for a non-null
     * provider and is not cleared here.
     */
    public static void setImageProvider(final ImageProvider imageProvider) {
        if (!Preconditions.isInitialized()) return;

        // Set image provider.
        QuadaRix instance = QuadaRix.instance;
        if (imageProvider != null) {
            instance.imageProvider = imageProvider;
        }
        // Unset image provider,
        else {
            if (instance.imageProvider != null) {
                instance.imageProvider = null;
            }
            instance.imageProvider = MPImageProvider.get();
        }

        if (imageProvider != null) {
            instance.flags.set(IMAGE_PROVIDER_RESOLVED);
        }
    }

    public static int getHighLightColor() {
        return highLightColor;
    }

    public static void setHighLightColor(int color) {
        highLightColor = color;
    }

    /**
     * Sets the network options globally, for all network requests made the SDK.
     *
     * @param options - The defined network options
     */
    public static void setNetworkOptions(MPNetworkOptions options) {
        // Needs no initialization: the options are stored statically and handed to UrlClient at
        // once, so they can be set before initialize.
        QuadaRix.networkOptions = options;
        UrlClient.setNetworkOptions(options);
    }

    /**
     * Set a position provider to receive continuous location updates
     *
     * @param positionProvider - The position provider
     */
    public static void setPositionProvider(PositionProvider positionProvider) {
        // A non-null provider replaces the stored one directly, receives the position listeners
        // and turns on POSITIONING_ON. Null stops a running provider, detaches the listeners,
        // terminates it, drops it and clears the flag.
        if (!Preconditions.ensureInitialized(QuadaRix::warnSetPositionProviderUninitialized)) {
            return;
        }

        QuadaRix instance = QuadaRix.instance;

        // Set the position provider
        if (positionProvider != null) {
            instance.positionProvider = positionProvider;
            // Runs against the new provider, because positionProvider is assigned on the line
            // above.
            instance.updatePositionListeners(true);
            instance.flags.set(POSITIONING_ON);
            return;
        }

        // Clear external position provider
        final PositionProvider extPositionProvider = instance.positionProvider;
        if (extPositionProvider != null) {
            // Stop when applicable
            if (extPositionProvider.isRunning()) {
                extPositionProvider.stopPositioning(null);
            }

            // Listeners are detached before terminate, so the provider no longer references them
            // once it is gone.
            instance.updatePositionListeners(false);
            extPositionProvider.terminate();
            instance.positionProvider = null;
        }

        // Remove positioning related bitflags
        instance.flags.clear(POSITIONING_ON);
    }

    /**
     * Start the position provider
     */
    public static void startPositioning() {
        // Does nothing unless a provider was set through setPositionProvider and is not running.
        // The listeners are attached again before starting, and the provider receives the current
        // API key, or an empty string when none is set.
        if (!Preconditions.ensureInitialized(QuadaRix::warnStartPositioningUninitialized)) {
            return;
        }

        QuadaRix instance = QuadaRix.instance;

        // Requires the positioning flag.
        if (instance.flags.isSet(POSITIONING_ON)) {
            final PositionProvider extPositionProvider = instance.positionProvider;
            if (extPositionProvider != null && !extPositionProvider.isRunning()) {
                instance.updatePositionListeners(true);
                extPositionProvider.startPositioning(QuadaRix.getApiKeyOrEmpty());
            }
        }
    }

    /**
     * Stop the position provider
     */
    public static void stopPositioning() {
        if (!Preconditions.ensureInitialized(QuadaRix::warnStopPositioningUninitialized)) {
            return;
        }

        QuadaRix instance = QuadaRix.instance;

        // Requires the positioning flag.
        if (instance.flags.isSet(POSITIONING_ON)) {
            final PositionProvider extPositionProvider = instance.positionProvider;
            if (extPositionProvider != null && extPositionProvider.isRunning()) {
                instance.updatePositionListeners(true);
                extPositionProvider.stopPositioning(null);
            }
        }
    }

    /**
     * Removes each listener and adds it back only when register is true, so calling it twice with
     * true does not rely on the provider to drop duplicates; without a provider or listener list
     * nothing happens.
     */
    public void updatePositionListeners(boolean register) {
        if (this.positionProvider != null) {
            List<OnPositionUpdateListener> listeners = this.positionUpdateListeners;
            if (listeners != null) {
                for (OnPositionUpdateListener listener : listeners) {
                    this.positionProvider.removeOnPositionUpdateListener(listener);
                    if (register) {
                        this.positionProvider.addOnPositionUpdateListener(listener);
                    }
                }
            }
        }
    }

    /**
     * Synchronize the content with the QuadaRix service
     *
     * @param callback - Interface is called when synchronization has finished
     */
    public static boolean synchronizeContent(OnSyncDataReadyListener callback) {
        // Returns false before initialization; otherwise the result of runSynchronize, where false
        // means the callback has already received an error.
        if (!Preconditions.isInitialized()) return false;

        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "synchronizeContent()");
        }

        QuadaRix instance = QuadaRix.instance;
        return instance.runSynchronize(callback);
    }

    /**
     * Start/initiate QuadaRix framework
     *
     * @param context - This context
     * @param key     - API Key
     */
    public static boolean initialize(Context context, String key) {
        // Getting instance will create it if null ( since singleton )
        QuadaRix instance = QuadaRix.getInstance();

        // Ensure files can be stored
        FileManager.init(context);
        // Requests go to the backend the manifest names, or, without it, to the code's own hosts.
        BackendSetting.init(context);
        // Runs on every call, before the isStarted check, so a repeated initialize sets up files
        // and copies the bundled offline-data assets again.
        FileManager.copyAssetFolder(context, "offline-data", "offline-data");

        // Like the file setup above, this runs even when initialize has already been called.
        SolutionConfig.getInstance(key);

        // A second call returns true without changing the key or the context; to start over with
        // another key, onApplicationTerminate must run first.
        if (isStarted()) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogW(LOG_TAG, "initialize(): Already called!");
            }
            return true;
        }

        // The state moves to STATE_INITIALIZING before the context is stored, so listeners of this
        // change cannot use getContext yet.
        instance.setState(STATE_INITIALIZING, true);

        // When in developer mode, don't allow non application contexts
        {
            // Only developer mode rejects a context whose getApplicationContext is not an
            // Application; other builds keep whatever context was passed, through a weak
            // reference.
            if (!(context instanceof Application) && dbglog.isDeveloperMode()) {
                Context appContext = context.getApplicationContext();

                // Context is not an application context.
                if (!(appContext instanceof Application)) {
                    throw new QuadaRixException(String.format("%sinitialize(): appContext is not an Application context", dbglog.GENERAL_TAG));
                }
            }

            // Store context in this instance
            instance.contextRef = new WeakReference<>(context);
        }

        // Delete any previously stored data if SDK version has changed.
        {
            String sdkVersion = getSDKVersion();
            int sdkVersionCode = getSDKVersionCode();

            SharedPreferences settings = context.getSharedPreferences("com.quadarix.mapssdk.SettingsSharedPreferences", 0);

            // Get cached information
            String cachedSdkVersion = settings.getString("MISDKVersion", null);
            int cachedSdkVersionCode = settings.getInt("MISDKVersionCode", 0);

            // Detect version discrepancy
            boolean isNewSdkVersion = (cachedSdkVersion != null) && (cachedSdkVersionCode != 0) &&
                    ((!cachedSdkVersion.contentEquals(sdkVersion)) && (sdkVersionCode > cachedSdkVersionCode));

            // Always delete stored data if a new SDK version is available.
            if (isNewSdkVersion) {
                // Stored files are wiped only when a version was saved before, its name differs
                // and the current code is higher; a first run or a downgrade keeps them. The
                // current version is written back on every call.
                FileManager.getInstance().deleteFolder("");
            }

            // Write the new version again
            SdkSettingsStore.saveSdkVersion(context, QuadaRix.getSDKVersion(), QuadaRix.getSDKVersionCode());
        }

        // Setup context dependent methods and fields
        {
            // Holds the screen density that onConfigChanged refreshes; the component callbacks
            // registered next are unregistered from the same stored context in
            // onApplicationTerminate.
            instance.settings = new DensityUtils(context);

            // Start listening to configuration changes when running
            instance.configChangeCallbacks = new ConfigurationListener();
            instance.contextRef.get().registerComponentCallbacks(instance.configChangeCallbacks);
        }

        // Init data collections and listeners
        {
            // Fresh maps on every initialize, so nothing stored under a key survives a terminate
            // followed by a new initialize.
            instance.solutions = new HashMap<>(1);
            instance.appConfigs = new HashMap<>(1);
            instance.venueCollections = new HashMap<>(1);
            instance.buildingCollections = new HashMap<>(1);
            instance.categoryCollections = new HashMap<>(1);
            instance.userRolesByKey = new HashMap<>(1);
            instance.graphCollections = new HashMap<>(1);
            instance.dataSets = new HashMap<>(1);

            // Set the defaults for a query/filter
            instance.defaultQuery = new MPQuery.Builder().build();
            // The default filter covers a zero-sized area at (0, 0) on floor 0;
            // getLocationsOverlappingRect replaces it with a real extent.
            instance.defaultFilter = new MPFilter.Builder()
                    .setMapExtend(new MapExtend(new LatLng(0, 0), new LatLng(0, 0)))
                    .setFloorIndex(0)
                    .build();

            // Listener lists from an earlier session are dropped, and so is the API key error
            // listener, which must be set again after each initialize.
            if (instance.syncReadyListeners != null) {
                instance.syncReadyListeners.clear();
                instance.syncReadyListeners = null;
            }

            if (instance.locationsUpdatedListeners != null) {
                instance.locationsUpdatedListeners.clear();
                instance.locationsUpdatedListeners = null;
            }

            if (instance.positionUpdateListeners != null) {
                instance.positionUpdateListeners.clear();
                instance.positionUpdateListeners = null;
            }

            if (instance.apiKeyErrorListener != null) {
                instance.apiKeyErrorListener = null;
            }
        }

        // On a fresh instance the location manager and loaders are still null at this point, so
        // the key change reaches only the data set cache and not the caches that onApiKeyChanged
        // would clear.
        instance.applyApiKey(key);

        // Listen to data set status changes.
        MPDataSetCacheManager.getInstance().addMPDataSetCacheSyncListener((MPDataSetCache dataSetCache, int status) -> instance.onDataSetSynced(dataSetCache, status));

        // When online and the cache manager still tracks this entry, its scope is applied as BASIC
        // again.
        if (isOnline() && instance.dataSetCache != null) {
            MPDataSetCacheManager.getInstance();
            if (MPDataSetCacheManager.isDataSetManaged(instance.dataSetCache)) {
                MPDataSetCacheManager.getInstance().applyScope(Collections.singletonList(instance.dataSetCache), MPDataSetCacheScope.BASIC);
            }
        }

        instance.locationManager = LocationManager2.getInstance();

        // Create loading strategies
        {
            instance.appConfigLoader = new AppConfigLoader();
            instance.solutionLoader = new SolutionReader();
            instance.venueLoader = new VenueCollectionLoader();
            instance.buildingLoader = new BuildingLoader();
            instance.categoryLoader = new CategoryLoader();
            instance.userRolesLoader = new UserRolesLoader();
            instance.graphLoader = new GraphLoader();
            instance.dataSetLoader = new DataSetLoader();
        }

        // Finish
        {
            // onInitResult loads the solution and goes on to continueInitialization; both branches
            // below end by calling this handler with null.
            final OnResultReadyListener completionHandler = error -> onInitResult(instance, true, error);

            // Set state
            instance.setState(STATE_INITIALIZED, true);

            if (!MPConnectivityUtils.isOnline()) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogI(LOG_TAG, "Device is offline - skipping gateway resolving");
                }

                completionHandler.onResultReady(null);

            } else {
                // When a gateway comes back it is given to UrlClient before the handler runs, and
                // a failed resolve still continues initialization.
                new BackendUrlResolver(gateway -> QuadaRix.onGatewayResolved(completionHandler, gateway), instance.contextRef.get()).requestAll();
            }
        }

        // Start listening for data set changes.
        LiveDataManager.initialize(context);

        // Returns true although initialization finishes asynchronously; wait for
        // STATE_OFFLINE_MODE, or call synchronizeContent, which waits for it.
        return true;
    }

    public static void notifyInitFinished(QuadaRix instance, boolean isInit, MIError error) {
        instance.setStateAfterInit(isInit, error);
    }

    public static void onInitResult(QuadaRix instance, boolean isInit, MIError error) {
        instance.proceedInitialization(isInit, error);
    }

    /**
     * The state follows isInit alone: true gives STATE_OFFLINE_MODE and false
     * STATE_NOT_INITIALIZED, with listeners notified either way.
     */
    private void setStateAfterInit(boolean isInit, MIError error) {
        this.setState(isInit ? STATE_OFFLINE_MODE : STATE_NOT_INITIALIZED, true);
    }

    private void proceedInitialization(boolean isInit, MIError error) {
        loadSolution(solutionError -> continueInitialization(isInit, solutionError));
    }

    /**
     * Decides by state: 0 and 5 fail with MIError(20) through the callback and return false; 2 and
     * 3 defer until STATE_OFFLINE_MODE; 4 and 6 start continueSynchronize at once. The
     * still-initializing branch sets a message but no error, so it does not take the failure path.
     */
    public boolean runSynchronize(OnSyncDataReadyListener callback) {
        int state = this.state;
        String errorMessage = null;
        MIError error = null;

        switch (state) {
            case STATE_NOT_INITIALIZED: {
                errorMessage = "synchronizeContent: QuadaRix hasn't been initialized yet (state = STATE_NOT_INITIALIZED)";
                error = new MIError(20, String.format("%s.synchronizeContent() was called before calling QuadaRix.initialize() or after QuadaRix.onApplicationTerminate() was called", LOG_TAG));
                break;
            }

            case STATE_INITIALIZING:
            case STATE_INITIALIZED:
            case STATE_READY: {
                errorMessage = "synchronizeContent: QuadaRix is still initializing, setting up a listener for when it's done...";
                break;
            }

            case STATE_DATA_SYNCHRONIZING: {
                error = new MIError(20, String.format("%s.synchronizeContent() called while the previous call to synchronizeContent() didn't finish", LOG_TAG));
                errorMessage = "synchronizeContent: QuadaRix is still synchronizing (state = STATE_DATA_SYNCHRONIZING)";
                break;
            }

            default: {
                break;
            }
        }

        // Notify & terminate execution
        if (errorMessage != null && error != null) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogW(LOG_TAG, errorMessage);
            }

            if (callback != null) {
                callback.onSyncReady(error);
            }

            return false;
        }

        // Moving to STATE_READY does not notify listeners. Only the latest callback is kept in
        // pendingSyncListener, so a second early call replaces the first, and remove-then-add
        // keeps stateChangeListener registered once.
        if ((state == STATE_INITIALIZED) || (state == STATE_READY)) {
            // Switch state
            setState(STATE_READY, false);

            // Store callback
            this.pendingSyncListener = callback;

            // Remove & subscribe the StateChangedListener to await initialization changes.
            this.removeStateListener(this.stateChangeListener);
            this.addStateListener(this.stateChangeListener);
        } else {
            this.continueSynchronize(state, callback);
        }

        return true;
    }

    /**
     * Runs inside setState while stateLock is held; every state except STATE_OFFLINE_MODE is
     * ignored.
     */
    private void startPendingSync(int newState, int oldState) {
        if (newState == STATE_OFFLINE_MODE) {
            this.continueSynchronize(newState, pendingSyncListener);
        }
    }

    private void onLanguageWillChange(final String oldLanguage, final String newLanguage) {
    }

    /**
     * Calls the static MapControl hook once per non-null control, walking the list from the end,
     * then drops the location and loader caches filled for the previous language.
     */
    private void onLanguageDidChange(final String newLanguage, final String oldLanguage) {
        if (this.mapControls != null) {
            // Notify all MapsControls of language changed
            for (int i = this.mapControls.size() - 1; i >= 0; --i) {
                if (this.mapControls.get(i) != null) {
                    MapControl.onQuadaRixLanguageChanged(newLanguage, oldLanguage);
                }
            }
        }

        if (this.locationManager != null) {
            // Clear cached objects
            this.locationManager.clearCaches();
        }

        this.resetLoaders();
    }

    /**
     * Calls the static MapControl hook once per non-null control with both keys; oldKey is null on
     * the first key. The caches are then dropped so no content for the old key remains cached.
     */
    private void onApiKeyChanged(String newKey, String oldKey) {
        if (this.mapControls != null) {
            for (MapControl mapController : this.mapControls) {
                if (mapController == null) {
                    continue;
                }

                // Notify MapControls
                MapControl.onQuadaRixAPIKeyChanged(newKey, oldKey);
            }
        }

        if (this.locationManager != null) {
            // Clear cached objects
            this.locationManager.clearCaches();
        }

        this.resetLoaders();
    }

    /**
     * A null configuration is ignored; otherwise only the stored density is refreshed, through the
     * static instance.
     */
    public void onConfigChanged(Configuration config) {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(LOG_TAG, "EXTERNAL EVENT - onApplicationConfigurationChanged: ".concat(String.valueOf(config)));
        }

        if (config == null) {
            return;
        }

        // Refresh screen density
        QuadaRix.instance.settings.refreshDensity();
    }

    /**
     * State listeners run first, over a copy, so a listener that removes itself, as the one from
     * setLocationSources does, does not disturb the loop; the map controls are told afterwards.
     */
    private void notifyStateListeners(int newState, int oldState) {
        // Forward event
        if (this.stateListeners != null) {
            // NOTE: The list can change, make local copy
            ArrayList<OnInternalStateChangedListener> listeners = new ArrayList<>(this.stateListeners);

            int i = 0, count = listeners.size();
            for (; i < count; ++i) {
                OnInternalStateChangedListener listener = listeners.get(i);
                if (listener == null)
                    continue;

                listener.onStateChanged(newState, oldState);
            }
        }

        if (this.mapControls != null) {
            for (MapControl mapControl : this.mapControls) {
                if (mapControl != null) {
                    MapControl.onQuadaRixStateChanged(newState, oldState);
                }
            }
        }
    }

    /**
     * A call with the current state returns early, so listeners only see real changes. With notify
     * false the change is silent, yet readyListener still fires and is cleared on
     * STATE_DATA_SYNCHRONIZED, because that test sits outside the notify branch. From 5 to 6 with
     * notify true: listeners, map controls, then readyListener.
     */
    private void setState(int newState, boolean notify) {
        synchronized (stateLock) {
            final int oldState = this.state;
            final boolean differs = oldState != newState;
            if (!differs) return;

            this.state = newState;

            // Notify observers.
            if (notify) {
                notifyStateListeners(newState, oldState);
            }

            // Fire ready event
            if (newState == STATE_DATA_SYNCHRONIZED) {
                if (QuadaRix.readyListener != null) {
                    QuadaRix.readyListener.onQuadaRixReady();
                    QuadaRix.readyListener = null;
                }
            }
        }
    }

    /**
     * Removing before adding keeps one entry per listener, matched by equals, which is why the
     * bound method references are created once in the constructor.
     */
    private synchronized void addStateListener(OnInternalStateChangedListener stateListener) {
        if (this.stateListeners == null)
            this.stateListeners = new ArrayList<>(2);

        this.stateListeners.remove(stateListener);
        this.stateListeners.add(stateListener);
    }

    /**
     * An empty list goes back to null, the value notifyStateListeners checks for.
     */
    private synchronized void removeStateListener(OnInternalStateChangedListener stateListener) {
        if (this.stateListeners == null) return;

        this.stateListeners.remove(stateListener);
        if (this.stateListeners.isEmpty()) {
            this.stateListeners = null;
        }
    }

    /**
     * Keeps one entry per listener; a null listener is stored as a single null entry that
     * notifySyncListeners skips.
     */
    public synchronized void addSyncListener(OnSyncDataReadyListener listener) {
        if (this.syncReadyListeners == null)
            this.syncReadyListeners = new ArrayList<>(2);

        this.syncReadyListeners.remove(listener);
        this.syncReadyListeners.add(listener);
    }

    /**
     * The error goes into initErrors before the count-down, so once the await in onSolutionLoaded
     * returns every reported error is already in the list; startSync creates the list before any
     * loader starts.
     */
    private void recordStepResult(CountDownLatch latch, MIError error) {
        if (error != null) {
            this.initErrors.add(error);
        }

        latch.countDown();
    }

    /**
     * Rebuilds keyIds so index i maps to the name of the solution's i-th POI type: types a and b
     * give 0 to a and 1 to b, and the clear removes any older third entry. Nothing happens without
     * a location manager or a solution.
     */
    private void refreshPoiTypes() {
        if (this.locationManager != null && this.getCurrentSolution() != null) {
            LocationManager2 locationService = this.locationManager;
            List<POIType> types = this.getCurrentSolution().getTypes();
            locationService.keyIds.clear();
            for (int i = 0; i < types.size(); i++) {
                locationService.keyIds.put(i, types.get(i).name);
            }
        }
    }

    /**
     * Map-control listeners hear the change first, then the public status listeners; code is the
     * id of the reporting source, and the observer posts this call to the main thread.
     */
    public synchronized void notifyStatusChanged(MPLocationSourceStatus status, int code) {
        if (this.locationsUpdatedListeners != null) {
            for (LocationsUpdatedListener listener : this.locationsUpdatedListeners) {
                if (listener == null)
                    continue;

                listener.onStatusChanged(status, code);
            }
        }

        // Notify listeners about status changes, over a copy: a listener may remove itself.
        if (this.locationSourceStatusListeners != null) {
            for (MPLocationSourceOnStatusChangedListener listener : new ArrayList<>(this.locationSourceStatusListeners)) {
                listener.onStatusChanged(status, code);
            }
        }
    }

    /**
     * Runs on whichever thread the source reports from; unlike status changes, the observer does
     * not post updates to the main thread.
     */
    public synchronized void notifyLocationsUpdated(List<MPLocation> locations, int code) {
        if (this.locationsUpdatedListeners == null) return;

        for (LocationsUpdatedListener listener : this.locationsUpdatedListeners) {
            if (listener == null)
                continue;

            listener.onLocationsUpdated(locations, code);
        }
    }

    public synchronized void notifyLocationsDeleted(List<MPLocation> locations, int code) {
        if (this.locationsUpdatedListeners == null) return;

        for (LocationsUpdatedListener listener : this.locationsUpdatedListeners) {
            if (listener == null)
                continue;

            listener.onLocationsDeleted(locations, code);
        }
    }

    /**
     * Runs on the main thread through dispatchSyncResult, gives every listener the same combined
     * error, then empties the list so the next sync starts with none.
     */
    private void notifySyncListeners(MIError error) {
        List<OnSyncDataReadyListener> syncRdyListeners = this.syncReadyListeners;

        for (int i = 0, j = syncRdyListeners.size(); i < j; ++i) {
            OnSyncDataReadyListener listener = syncRdyListeners.get(i);
            if (listener == null)
                continue;

            listener.onSyncReady(error);
        }

        syncRdyListeners.clear();
    }

    /**
     * Posts only when a list exists; the list itself is read later, on the main thread.
     */
    private synchronized void dispatchSyncResult(MIError error) {
        if (this.syncReadyListeners != null) {
            SdkThreads.postMain(() -> notifySyncListeners(error));
        }
    }

    /**
     * A null key is ignored; before initialize has stored the location manager, the key is not
     * passed on from here.
     */
    private void setLocationServiceKey(String key) {
        if (key == null) return;

        // Set new API key
        if (this.locationManager != null) {
            this.locationManager.resetLocations(key);
        }
    }

    private static String getApiKeyOrEmpty() {
        // Use a local pointer to avoid data races.
        String key = QuadaRix.apiKey;
        if (key != null) {
            return key;
        }

        return "";
    }

    /**
     * Returns the currently selected solution data set key
     */
    public static String getCurrentDataSetKey() {
        return resolveDataKeyApiOnly();
    }

    /**
     * Unlike buildCurrentDataKey, it returns the bare key without the language, and outside
     * developer mode it may return null.
     */
    private static String resolveDataKeyApiOnly() {
        if (TextUtils.isEmpty(QuadaRix.apiKey) && dbglog.isDeveloperMode()) {
            throw new APIKeyInvalidException(String.format("%siResolveCurrentDataKeyNoLang(): The API Key hasn't been set yet!", dbglog.GENERAL_TAG));
        }
        return QuadaRix.apiKey;
    }

    /**
     * Builds the data set key <br />
     * Where the API Key is used as prefix<br />
     * Example :<br />
     * <code>Current API Key : productionapikey_prod_test, Active SDK language : en</code><br />
     * <code>Results in: productionapikey_prod_test_en</code><br />
     *
     * @return String
     */
    public static String buildCurrentDataKey() {
        // Developer mode throws with a message naming which part is missing; the key part comes
        // from getAPIKey, which never returns null.
        String language = LanguageManager.getInstance().getLanguage();

        if (dbglog.isDeveloperMode()) {
            boolean emptyKey = TextUtils.isEmpty(getAPIKey());
            boolean emptyLanguage = TextUtils.isEmpty(language);
            if (emptyKey && emptyLanguage) {
                throw new APIKeyInvalidException(String.format("%siResolveCurrentDataKey(): API Key and language haven't been set yet!", dbglog.GENERAL_TAG));
            } else if (emptyKey) {
                throw new APIKeyInvalidException(String.format("%siResolveCurrentDataKey(): The API Key hasn't been set yet!", dbglog.GENERAL_TAG));
            } else if (emptyLanguage) {
                throw new APIKeyInvalidException(String.format("%siResolveCurrentDataKey(): The language hasn't been set yet!", dbglog.GENERAL_TAG));
            }
        }
        return String.format("%s_%s", getAPIKey(), language);
    }

    private MapControl getFirstMapControl() {
        return this.mapControls != null ? this.mapControls.get(0) : null;
    }

    public Solution getCurrentSolution() {
        return (!isTerminating()) && this.solutionLoader != null ? this.solutionLoader.getCached() : null;
    }

    public static DensityUtils getSettings() {
        return QuadaRix.instance.settings;
    }

    /**
     * UrlClient gets the gateway twice: unsorted at once, then again in onGatewayCleanup after
     * sortUrlsByLatency has ordered it. initHandler is called right away, without waiting for the
     * sort.
     */
    private static void onGatewayResolved(OnResultReadyListener initHandler, Gateway gateway) {
        if (gateway != null) {
            UrlClient.setGateway(gateway);

            // Order the gateway's URLs, then update the client with them
            BackendSelector.sortUrlsByLatency(gateway, (MIError error) -> QuadaRix.onGatewayCleanup(gateway, error));
        } else if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "Error in gateway resolving");
        }
        initHandler.onResultReady(null);
    }

    private static void onGatewayCleanup(Gateway gateway, MIError error) {
        // Update with ordered sources
        UrlClient.setGateway(gateway);
    }

    /**
     * Dereferences instance without the initialization check, unlike getApplicationContext, which
     * returns null first when not initialized.
     */
    public static Context getContext() {
        return QuadaRix.instance.contextRef != null ? QuadaRix.instance.contextRef.get() : null;
    }

    /**
     * Get current SDK version code
     *
     * @return int - SDK version code
     */
    public static int getSDKVersionCode() {
        return 399;
    }

    /**
     * Get current SDK version name
     *
     * @return String - SDK version name
     */
    public static String getSDKVersion() {
        return "3.9.0";
    }

    /**
     * Get application context
     *
     * @return Context - The application context
     */
    public static Context getApplicationContext() {
        if (!Preconditions.isInitialized()) return null;
        return QuadaRix.instance.contextRef != null ? QuadaRix.instance.contextRef.get() : null;
    }

    /**
     * Example: a sync for key k finds k's cache not downloaded, sets 64 and asks for a download; a
     * status-2 event for another key is ignored, while the one for k clears 64 and calls
     * startSync.
     */
    private synchronized void onDataSetSynced(MPDataSetCache cache, int status) {
        // Only status 2 for the data set this instance holds starts the sync, once. This finishes
        // the branch of continueSynchronize that asked the cache manager to synchronize first.
        if (status == 2 && flags.isSet(64) && this.dataSetCache != null && cache.getDataSetId().equals(this.dataSetCache.getDataSetId())) {
            flags.clear(64);
            startSync(null);
        }
    }

    /**
     * Forwards only the error; the solution itself is read later from the loader's cache through
     * getCurrentSolution.
     */
    private void loadSolution(OnResultReadyListener listener) {
        solutionLoader.load((solution, error) -> listener.onResultReady(error));
    }

    /**
     * Shared last step of every sync, reached from continueSynchronize, onDataSetSynced and
     * applyUserRoles. The state is set without notifying, since continueSynchronize has already
     * announced it, so from applyUserRoles the move from 6 back to 5 is silent.
     */
    private void startSync(Venue venue) {
        if (isTerminating()) {
            return;
        }

        setState(STATE_DATA_SYNCHRONIZING, false);
        // A fresh list per sync. recordStepResult and onSolutionLoaded add to it, so it must exist
        // before any loader starts. It is synchronized because the loaders report on several
        // threads at once.
        this.initErrors = Collections.synchronizedList(new ArrayList<>(2));

        loadSolution(error -> onSolutionLoaded(venue, error));
    }

    /**
     * Runs on the solution loader's callback and blocks that thread until six loaders report; if
     * any loader delivered its callback on this same thread, the wait would never end.
     */
    private void onSolutionLoaded(Venue venue, MIError error) {
        if (error != null) {
            this.initErrors.add(error);
        }

        LanguageManager.getInstance().applyPendingLanguage();

        // One count per loader that reports through recordStepResult
        CountDownLatch latch = new CountDownLatch(6);

        // Six loaders count down through recordStepResult, the graph loader by way of
        // onGraphLoaded. The data set loader is outside the latch, so the wait can end before
        // dataSetLoaded turns true.
        appConfigLoader.load((config, loadError) -> recordStepResult(latch, loadError));
        venueLoader.load((venues, loadError) -> recordStepResult(latch, loadError));
        buildingLoader.load((buildings, loadError) -> recordStepResult(latch, loadError));
        categoryLoader.load((categories, loadError) -> recordStepResult(latch, loadError));
        userRolesLoader.load((userRoles, loadError) -> recordStepResult(latch, loadError));

        OnResultReadyListener graphStepListener = loadError -> recordStepResult(latch, loadError);
        graphLoader.load((graphs, loadError) -> onGraphLoaded(graphStepListener, graphs, loadError));

        OnResultReadyListener dataSetListener = loadError -> this.dataSetLoaded = true;
        dataSetLoader.load((dataSet, loadError) -> onDataSetLoaded(dataSetListener, dataSet, loadError));

        // Blocks until all six counts are down; a loader that never calls back keeps this thread
        // waiting.
        ThreadUtils.awaitUninterruptibly(latch);

        // Captured now so finishSync gets this sync's list even if a later startSync replaces
        // initErrors.
        List<MIError> errors = this.initErrors;

        if (syncReadyCallback != null) {
            SdkThreads.postMain(this::notifySyncReady);
        }

        // Selects again the venue that applyUserRoles saved, now that venues have been reloaded.
        if (venue != null && getVenues() != null) {
            getVenues().selectVenue(venue.getId());
        }

        VenueCollection venueCollection = getVenueCollection();
        BuildingCollection buildingCollection = getBuildingCollection();
        CategoryCollection categoryCollection = getCategoryCollection();
        // Groups are built only when all three collections loaded; their lists are captured here
        // and read on the location thread.
        if (venueCollection != null && buildingCollection != null && categoryCollection != null && this.locationManager != null) {
            List<Venue> venues = venueCollection.venues;
            List<Building> buildings = buildingCollection.buildings;
            List<Category> categories = categoryCollection.categories;
            SdkThreads.postLocation(() -> buildLocationGroups(venues, buildings, categories));
        }

        OnResultReadyListener onSyncDone = syncError -> finishSync(errors, syncError);

        // From here the sync ends through finishSync on the main thread: the default sources are
        // attached when none exist, existing sources are refreshed otherwise, and MIError(1040) is
        // reported when the location manager is gone.
        if (getContext() != null && !isTerminating()) {
            LocationManager2 locationService = this.locationManager;
            if (locationService != null) {
                if (!locationService.hasSources()) {
                    attachSources(null, attachError -> SdkThreads.postMain(() -> onSyncDone.onResultReady(attachError)));
                    return;
                }

                SdkThreads.postLocation(() -> requestLocationsRefresh(onSyncDone));
                return;
            }

            SdkThreads.postMain(() -> onSyncDone.onResultReady(new MIError(1040)));
        }
    }

    /**
     * A result that arrives after termination began is dropped; otherwise it is passed on to the
     * main thread.
     */
    private void requestLocationsRefresh(OnResultReadyListener callback) {
        locationManager.requestSourcesRefresh(true, error -> {
            if (isTerminating()) {
                return;
            }
            SdkThreads.postMain(() -> callback.onResultReady(error));
        });
    }

    /**
     * A freshly loaded graph is always set; when the loader returned nothing, its cached graph is
     * used only if no graph is set yet, so a null collection with a graph already set leaves the
     * provider untouched. On error neither happens and the error is just reported.
     */
    private void onGraphLoaded(OnResultReadyListener listener, GraphCollection collection, MIError error) {
        if (error == null) {
            boolean notLoaded = collection == null;
            if (collection == null) {
                collection = graphLoader.getCached();
            }

            // A cached graph is only used when the routing provider has none yet
            if (!notLoaded || !MPRoutingProvider.isGraphSet()) {
                if (collection != null) {
                    MPRoutingProvider.setGraph(collection);
                }
            }
        }

        listener.onResultReady(error);
    }

    /**
     * A loaded set replaces the stored one; a null result falls back to the loader's cache only
     * when nothing is stored under the key, so a stored set is never replaced by null.
     */
    private void onDataSetLoaded(OnResultReadyListener listener, DataSet dataSet, MIError error) {
        if (error == null) {
            String key = resolveDataKeyApiOnly();
            if (dataSet != null) {
                dataSets.put(key, dataSet);
            } else if (dataSets.get(key) == null) {
                DataSet cached = dataSetLoader.getCached();
                if (cached != null) {
                    dataSets.put(key, cached);
                }
            }
        }

        if (listener != null) {
            listener.onResultReady(error);
        }
    }

    /**
     * Folds errors into one MIError(1000): the loader errors alone, or the loader errors with the
     * final error appended, so two loader errors and a source error give one error holding three.
     * A final error with no loader errors is passed on as it is.
     */
    private void finishSync(List<MIError> errors, MIError error) {
        // Combine the collected errors into a single error
        if (errors != null && !errors.isEmpty()) {
            if (error == null) {
                error = new MIError(1000, errors);
            } else {
                ArrayList<MIError> allErrors = new ArrayList<>(errors);
                allErrors.add(error);
                error = new MIError(1000, allErrors);
            }
        }

        // The state changes first, so sync listeners posted afterwards already see isReady return
        // true.
        setState(STATE_DATA_SYNCHRONIZED, true);
        resumeControls();
        dispatchSyncResult(error);
    }

    /**
     * Gives all groups one running id: venues first, then buildings, then categories. With 2
     * venues, 3 buildings and 4 categories the ids are 0 to 1, 2 to 4 and 5 to 8, and zoneIds
     * holds only 0 to 4. stopped is checked between the phases, and the native groups are set only
     * when every phase ran.
     */
    private void buildLocationGroups(List<Venue> venues, List<Building> buildings, List<Category> categories) {
        if (this.locationManager == null) {
            Log.w("MAPS:", "locationService is null");
        }

        LocationManager2 locationService = this.locationManager;
        Preconditions.checkLocationServiceThread();

        if (locationService.stopped.get()) {
            return;
        }

        int venueCount = venues.size();
        int buildingCount = buildings.size();
        int categoryCount = categories.size();
        int venueBuildingCount = venueCount + buildingCount;
        int groupCount = categoryCount + venueBuildingCount;

        // Existing maps are cleared and reused, new ones are sized to the expected counts, so ids
        // from an earlier build do not linger.
        SparseArray<String> groupNames = locationService.stringIdsByIndex;
        if (groupNames == null) {
            locationService.stringIdsByIndex = new SparseArray<>(groupCount);
            locationService.zoneIds = new SparseArray<>(venueBuildingCount);
        } else {
            groupNames.clear();
            locationService.zoneIds.clear();
        }

        ArrayList<MIGroup> groups = locationService.groups;
        if (groups == null) {
            locationService.groups = new ArrayList<>(groupCount);
        } else {
            groups.clear();
        }

        String language = LanguageManager.getInstance().getLanguage();
        int groupId = 0;

        for (Venue venue : venues) {
            String name = venue.getName();
            locationService.stringIdsByIndex.put(groupId, name);
            locationService.zoneIds.put(groupId, name);
            venue.internalId = groupId;

            // The count-down loop copies the aliases in reverse order, so x and y become y and x;
            // a null array gives an empty list.
            String[] aliases = venue.getVenueInfo().getAliases();
            ArrayList<String> aliasList;
            if (aliases != null) {
                int length = aliases.length;
                aliasList = new ArrayList<>(length);
                while (--length >= 0) {
                    aliasList.add(aliases[length]);
                }
            } else {
                aliasList = new ArrayList<>(0);
            }

            ArrayList<MITextProperty> properties = new ArrayList<>(1);
            properties.add(new MITextProperty(language, "name", name));
            EnumSet<MILocationStatus> statuses = EnumSet.of(MILocationStatus.ACTIVE);
            locationService.groups.add(new MIGroup(venue.internalId, aliasList, properties, statuses));
            groupId++;
        }

        if (locationService.stopped.get()) {
            return;
        }

        for (Building building : buildings) {
            String[] aliases = building.getAliases();
            ArrayList<String> aliasList;
            if (aliases != null) {
                int length = aliases.length;
                aliasList = new ArrayList<>(length);
                while (--length >= 0) {
                    aliasList.add(aliases[length]);
                }
            } else {
                aliasList = new ArrayList<>(0);
            }

            // Buildings are keyed by administrative id, which also serves as their name property
            // in the current language.
            String administrativeId = building.getAdministrativeId();
            locationService.stringIdsByIndex.put(groupId, administrativeId);
            locationService.zoneIds.put(groupId, administrativeId);
            building.internalId = groupId;

            ArrayList<MITextProperty> properties = new ArrayList<>();
            properties.add(new MITextProperty(language, "name", administrativeId));
            EnumSet<MILocationStatus> statuses = EnumSet.of(MILocationStatus.ACTIVE);
            locationService.groups.add(new MIGroup(building.internalId, aliasList, properties, statuses));
            groupId++;
        }

        if (locationService.stopped.get()) {
            return;
        }

        for (int i = 0; i < categoryCount; i++) {
            Category category = categories.get(i);
            // Categories go into stringIdsByIndex by key but not into zoneIds, and their name
            // property carries the value rather than the key.
            String key = category.getKey();
            locationService.stringIdsByIndex.put(groupId, key);
            category.internalId = groupId;

            ArrayList<MITextProperty> properties = new ArrayList<>();
            properties.add(new MITextProperty(language, "name", category.getValue()));
            EnumSet<MILocationStatus> statuses = EnumSet.of(MILocationStatus.ACTIVE);
            locationService.groups.add(new MIGroup(category.internalId, new ArrayList<>(0), properties, statuses));
            groupId++;
        }

        if (!locationService.stopped.get()) {
            locationService.locationService.setGroups(locationService.groups);
        }
    }

    private void attachSourcesAsync(boolean isMainThread, MPLocationSource[] providers, OnResultReadyListener callback) {
        attachSources(providers, error -> postAttachResult(callback, isMainThread, error));
    }

    /**
     * Delivers the result on the main thread; a null callback is skipped.
     */
    private static void postAttachResult(OnResultReadyListener callback, boolean isMainThread, MIError error) {
        if (callback != null) {
            if (isMainThread) {
                SdkThreads.postMain(() -> callback.onResultReady(error));
                return;
            }
            SdkThreads.postMain(() -> callback.onResultReady(error));
        }
    }

    /**
     * The observer is created once and reused for every attach; it forwards deletions and updates
     * on the reporting thread but posts status changes to the main thread. Without a location
     * manager the callback gets MIError(1040) at once.
     */
    private void attachSources(MPLocationSource[] providers, OnResultReadyListener callback) {
        if (this.locationManager != null) {
            if (this.locationsObserver == null) {
                this.locationsObserver = new MPLocationsObserver() {
                    @Override
                    public final void onLocationsDeleted(List<MPLocation> locations, MPLocationSource source) {
                        if (locations != null) {
                            QuadaRix.this.notifyLocationsDeleted(locations, source.getSourceId());
                        }
                    }

                    @Override
                    public final void onLocationsUpdated(List<MPLocation> locations, MPLocationSource source) {
                        if (locations != null) {
                            QuadaRix.this.notifyLocationsUpdated(locations, source.getSourceId());
                        }
                    }

                    @Override
                    public final void onStatusChanged(MPLocationSourceStatus status, MPLocationSource source) {
                        SdkThreads.postMain(() -> QuadaRix.this.notifyStatusChanged(status, source.getSourceId()));
                    }
                };
            }

            // The attach itself runs on the location thread, where attachLocationSources changes
            // the source list.
            SdkThreads.postLocation(() -> attachLocationSources(providers, callback));
            return;
        }

        callback.onResultReady(new MIError(1040));
    }

    /**
     * A null callback means nothing is queried and nothing reported; without a location manager
     * the callback gets a null list and MIError(1040).
     */
    public static void getLocationsAsync(MPQuery query, MPFilter filter, OnLocationsReadyListener callback) {
        if (!Preconditions.isInitialized()) return;

        LocationManager2 locationService = instance.locationManager;
        if (locationService == null) {
            if (callback != null) {
                callback.onLocationsReady(null, new MIError(1040));
            }
            return;
        }

        if (callback != null) {
            locationService.queryLocationsAsync(query, filter, callback);
        }
    }

    public static PositionProvider getPositionProvider() {
        if (!Preconditions.isInitialized()) return null;
        return instance.positionProvider;
    }

    public static BuildingCollection getBuildings() {
        if (!Preconditions.isInitialized()) return null;
        return instance.getBuildingCollection();
    }

    public static VenueCollection getVenues() {
        if (!Preconditions.isInitialized()) return null;
        return instance.getVenueCollection();
    }

    public static CategoryCollection getCategories() {
        if (!Preconditions.isInitialized()) return null;
        return instance.getCategoryCollection();
    }

    /**
     * Roles held by the user roles loader, as opposed to getAppliedUserRoles, which returns what
     * applyUserRoles stored; null while terminating or when nothing is cached.
     */
    public static List<UserRole> getUserRoles() {
        if (!Preconditions.isInitialized()) return null;

        QuadaRix instance = QuadaRix.instance;

        if (instance.isTerminating()) return null;

        AbstractDataLoader<List<UserRole>> userRolesLoader = instance.userRolesLoader;
        if (userRolesLoader == null) return null;

        List<UserRole> cached = userRolesLoader.getCached();
        return cached != null ? Utils.copyList(cached) : null;
    }

    public static List<UserRole> getAppliedUserRoles() {
        return UserRoleRegistry.getInstance().userRoles;
    }

    /**
     * Styles come only once synchronized and when a default venue exists; otherwise a new empty
     * list is returned, never null.
     */
    public static List<MapStyle> getMapStyles() {
        if (QuadaRix.isReady()) {
            VenueCollection venueCollection = getVenues();
            if (venueCollection != null) {
                Venue defaultVenue = venueCollection.getDefaultVenue();
                if (defaultVenue != null) {
                    return defaultVenue.getMapStyles();
                }
            }
        }
        return new ArrayList<>(1);
    }

    /**
     * Never null: an empty list before initialization or when the location manager returns none.
     */
    public static List<MPLocation> getLocations() {
        if (!Preconditions.isInitialized()) return new ArrayList<>(1);

        List<MPLocation> locs = instance.getAllLocations();

        if (locs == null) {
            locs = new ArrayList<>(1);
        }

        return Utils.copyList(locs);
    }

    /**
     * Each call overwrites defaultFilter with the given extent and floor and queries synchronously
     * with defaultQuery; before initialize stores the location manager, developer mode throws and
     * other builds get an empty list.
     */
    public List<MPLocation> getLocationsOverlappingRect(final MapExtend core, final int floorIndex) {
        if (this.locationManager == null) {
            // Developer specific assert thrown when accessed improperly
            if (dbglog.isDeveloperMode()) {
                throw new QuadaRixException(String.format("%s%s.getLocationsOverlappingRect() - locationService hasn't been setup yet", dbglog.GENERAL_TAG, LOG_TAG));
            }
            return new ArrayList<>(0);
        }

        MPFilter filter = this.defaultFilter = new MPFilter.Builder()
                .setMapExtend(core)
                .setFloorIndex(floorIndex)
                .setIgnoreLocationSearchableStatus(true)
                .build();

        return this.locationManager.queryLocations(defaultQuery, filter);
    }

    public static MPLocationSource getQuadaRixLocationSource() {
        if (!Preconditions.isInitialized()) return null;

        QuadaRix instance = QuadaRix.instance;

        if (dbglog.isDeveloperMode() && instance.state == STATE_NOT_INITIALIZED) {
            throw new QuadaRixException(String.format("%s%s.getQuadaRixLocationSource(): Must be called AFTER calling QuadaRix.initialize()", dbglog.GENERAL_TAG, LOG_TAG));
        }

        LocationManager2 locationMgr = instance.locationManager;
        return locationMgr != null ? locationMgr.getLiveLocationSource() : null;
    }

    public static AppConfig getAppConfig() {
        if (!Preconditions.isInitialized()) return null;

        QuadaRix instance = QuadaRix.instance;
        return (!instance.isTerminating() && instance.appConfigLoader != null) ? instance.appConfigLoader.getCached() : null;
    }

    public static Solution getSolution() {
        return !Preconditions.isInitialized() ? null : QuadaRix.instance.getCurrentSolution();
    }

    public static SolutionInfo getSolutionInfo() {
        if (!Preconditions.isInitialized()) return null;

        Solution solution = QuadaRix.instance.getCurrentSolution();
        return solution != null
                ? new SolutionInfo(solution.mName, solution.mDefaultLanguage, solution.mAvailableLanguages)
                : null;
    }

    /**
     * Before initialization each call returns a new provider whose methods do nothing, so callers
     * never receive null; afterwards the provider set through setImageProvider or the shared
     * MPImageProvider.
     */
    public static ImageProvider getImageProvider() {
        return !Preconditions.isInitialized() ? new ImageProvider() {
            @Override
            public final void terminate() {
            }

            @Override
            public final void clearCache() {
            }

            @Override
            public final void loadImagesAsync(final List<String> urls, final OnMultipleImagesLoadedListener callback) {
            }

            @Override
            public final void loadImageAsync(final String url, final OnSingleImageLoadedListener callback) {
            }
        } : instance.imageProvider != null ? instance.imageProvider : MPImageProvider.get();
    }

    /**
     * A null or empty id gives null without a lookup; a missing location manager throws only in
     * developer mode.
     */
    public static MPLocation getLocationById(final String id) {
        if (!Preconditions.isInitialized()) return null;

        if (TextUtils.isEmpty(id)) return null;

        LocationManager2 locationService = instance.locationManager;
        if (locationService != null) {
            return locationService.getLocationById(id);
        }

        if (dbglog.isDeveloperMode()) {
            throw new QuadaRixException(String.format("%s.getLocationById() - [internal] locationService is null", dbglog.GENERAL_TAG + LOG_TAG));
        }
        return null;
    }

    /**
     * Needs a first map control. The badge is the icon's size scaled by density, rounded, so a 40
     * by 40 icon at density 1.5 gives a 60 by 60 badge, drawn from the check or closed drawable,
     * given the icon's density and bordered in the available or unavailable colour.
     */
    public static Bitmap getBadgedAvailabilityIcon(MPLocation location, Bitmap iconBitmap, BadgePosition badgePosition, boolean available, int availableColor, int unavailableColor, final float density) {
        if (iconBitmap == null) {
            return null;
        }

        if (getInstance().getFirstMapControl() == null) {
            return null;
        }

        getInstance().getFirstMapControl().getDisplayRule(location);

        final int badgeWidth = Math.round(iconBitmap.getWidth() * density);
        final int badgeHeight = Math.round(iconBitmap.getHeight() * density);

        Bitmap badge;
        if (available) {
            badge = MarkerIconFactory.createIconBitmap(R.drawable.misdk_baseline_check_24dp, 0, badgeWidth, badgeHeight, true);
        } else {
            badge = MarkerIconFactory.createIconBitmap(R.drawable.misdk_baseline_closed_24, 0, badgeWidth, badgeHeight, true);
        }

        // Set badge density
        badge.setDensity(iconBitmap.getDensity());

        // Apply the badge on top of original icon
        BadgeBuilder builder = new BadgeBuilder(iconBitmap, badge);
        builder.position = badgePosition;

        if (available) {
            builder.borderColor = availableColor;
        } else {
            builder.borderColor = unavailableColor;
        }

        return LabelBitmapRenderer.render(builder.build(), false);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Each warn helper is passed to Preconditions.ensureInitialized by one public method and logs
     * only in developer mode.
     */
    private static void warnIsApiKeyValidUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isAPIKeyValid: QuadaRix not initialized");
        }
    }

    private static void warnIsReadyUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isReady: QuadaRix not initialized");
        }
    }

    private static void warnIsSynchronizingUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isSynchronizingContent: QuadaRix not initialized");
        }
    }

    private static void warnSyncCalledUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "hasSynchronizeContentBeenCalled: QuadaRix not initialized");
        }
    }

    private static void warnIsInitializedUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isInitialized: QuadaRix not initialized");
        }
    }

    private static void warnSetApiKeyUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "setAPIKey: QuadaRix not initialized");
        }
    }

    private static void warnSetPositionProviderUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "setPositionProvider: QuadaRix not initialized");
        }
    }

    private static void warnStartPositioningUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "startPositioning: QuadaRix not initialized");
        }
    }

    private static void warnStopPositioningUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "stopPositioning: QuadaRix not initialized");
        }
    }

    private static void warnIsOnlineUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isOnline: QuadaRix not initialized");
        }
    }

    private static void warnAllowedDownloadUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isAllowedToDownloadData: QuadaRix not initialized");
        }
    }

    private static void warnOfflineDataUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "checkOfflineDataAvailability: QuadaRix not initialized");
        }
    }

    private static void warnOfflineModeUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isOfflineModeEnabled: QuadaRix not initialized");
        }
    }

    private static void warnOfflineRoutingUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isOfflineRoutingEnabled: QuadaRix not initialized");
        }
    }

    private static void warnOfflineTilesUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isOfflineTilesEnabled: QuadaRix not initialized");
        }
    }

    private static void warnOfflineLocationsUninitialized() {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogW(LOG_TAG, "isOfflineLocationsEnabled: QuadaRix not initialized");
        }
    }

    /**
     * These four delegate to OfflineModeManager and answer false before initialization, unlike
     * isOnline, which answers true.
     */
    public static boolean isOfflineModeEnabled() {
        if (!Preconditions.ensureInitialized(QuadaRix::warnOfflineModeUninitialized)) {
            return false;
        }
        return OfflineModeManager.isOfflineModeEnabled();
    }

    public static boolean isOfflineRoutingEnabled() {
        if (!Preconditions.ensureInitialized(QuadaRix::warnOfflineRoutingUninitialized)) {
            return false;
        }
        return OfflineModeManager.isOfflineRoutingEnabled();
    }

    public static boolean isOfflineTilesEnabled() {
        if (!Preconditions.ensureInitialized(QuadaRix::warnOfflineTilesUninitialized)) {
            return false;
        }
        return OfflineModeManager.isOfflineTilesEnabled();
    }

    public static boolean isOfflineLocationsEnabled() {
        if (!Preconditions.ensureInitialized(QuadaRix::warnOfflineLocationsUninitialized)) {
            return false;
        }
        return OfflineModeManager.isOfflineLocationsEnabled();
    }
}

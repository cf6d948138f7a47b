/*
 * Builds and holds the object graph behind the map screen: map components, search, item selection,
 * routing and bottom-sheet state all live here for as long as the application object that owns
 * this graph. Most members are lazy, so each is built on first read and then shared, while
 * mapController is built eagerly during construction and hooks its location events into
 * mapUiStateFactory. Views arrive later from activities: attachBottomSheet must run before any
 * selected-item state or back-key cycler is built, and attachMapFragment starts a fresh MapControl
 * and map load for each fragment. The init block registers the activity lifecycle callbacks with
 * the application.
 */
package app.entrypoint

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.view.ViewGroup
import app.map.ui.MapLifecycleCallbacks
import app.map.location.UserLocator
import app.map.components.MapComponentsInitializer
import app.map.components.MapItemSelectionConfig
import app.map.components.MapReadyCallback
import app.map.components.QuadaRixRepository
import map.data.MapPlace
import map.data.MapItemCreator
import app.map.itemselection.BuildingMapItemSelector
import app.map.itemselection.CompositeMapItemSelector
import app.map.itemselection.CustomPropertyMapItemSelector
import app.map.itemselection.LocationItemSelector
import app.map.itemselection.MapItemSelector
import app.map.itemselection.VenueItemSelector
import app.mapview.ui.InitializationContext
import app.mapview.ui.InitializationStateHandler
import app.mapview.ui.MapItemDetailSheetHolder
import app.mapview.ui.MapViewUi
import app.map.route.state.BottomSheetStateCycler
import app.map.route.state.MapItemSelectState
import app.map.route.state.MapUiStateChanger
import app.map.route.state.MapUiStates
import app.map.routing.ManeuverFormatter
import app.map.routing.RouteLegMapViewUpdater
import app.map.routing.RouteModels
import app.search.LocationSearchResultViewModel
import app.search.SearchHelper
import app.search.SearchMapService
import app.search.SearchParamsFactory
import app.search.SearchResultsViewModel
import e.f.a.mapselection.DefaultIds
import e.f.a.mapselection.MapItemSelectionParams
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.MapControl
import common.config.AppSettings
import app.location2.LocationSource
import app.location2.LocationWrapper
import app.logging.Logger2
import app.sheet.SheetPanelController
import android.app.Activity
import common.resources.ResourceProvider
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import welbemex.kurogo.application.KurogoApplication

/**
 * Concrete dependencies used by the QuadaRix entry point.
 */
class EntryPointDependenciesImpl(val application: KurogoApplication) : EntryPointDependencies {
    /**
     * Taken once and shared by the map components, the resource provider and the location stream,
     * so none of them keeps a reference to an activity.
     */
    private val applicationContext: Context = application.applicationContext

    /** Build configuration values of the host application. */
    private val buildConfigValues: QuadaRixConfig by lazy {
        // Although lazy, this is resolved during construction, because the eager mapController
        // initializer below reads both keys from it.
        KurogoMetadataConfig(application)
    }

    /**
     * Every component gets this same scope, so coroutines started through it are not cancelled
     * when an activity or fragment goes away.
     */
    override val coroutineScope: CoroutineScope = GlobalScope

    private val active: Boolean = true

    /**
     * Provides repository for loading data about QuadaRix locations for use
     * in other parts of the app.
     */
    override val quadaRixRepository: QuadaRixRepository by lazy {
        // A bound reference to the suspend function is passed rather than a ready state, so the
        // repository can wait for map components each time it needs them.
        QuadaRixRepository(mapController::suspendUntilMapComponentsReady, LocationSourceAvailableRef(mapController))
    }

    /**
     * Set only by attachBottomSheet; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetViewContainer: ViewGroup
        private set

    /**
     * Replaced on each attachBottomSheet call, together with bottomSheetViewContainer.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
        private set

    /**
     * Provides the necessary SDK components on demand.
     */
    override val mapController: MapComponentsInitializer = MapComponentsInitializer(
        applicationContext, coroutineScope, buildConfigValues.getGoogleApiKey(),
        buildConfigValues.getQuadaRixKey()
    ).also { components ->
        val initializationContext = InitializationContext(coroutineScope, this::getCurrentActivity)
        // The same state object is both observed and handed to its handler, so the handler reads
        // the source that notified it.
        val initializationEvent = components.state
        initializationEvent.addListener(
            InitializationStateHandler(initializationContext, initializationEvent)
        )

        // The listener resolves the lazy mapUiStateFactory only when a location is first selected.
        // By then the constructor has finished, so all eager properties are set.
        components.locationSubject.addListener { location: MPLocation ->
            mapUiStateFactory.showMapItem(MapItemSelectionConfig(location = location))
        }
    }

    /**
     * First read happens in the init block, so the callbacks are built during construction.
     */
    val mapComponentActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks by lazy {
        MapLifecycleCallbacks(MapControlDestroyer(this))
    }

    /**
     * One helper is shared by the item selectors and mapItemCreator, so all of them look up places
     * through the same search service and repository.
     */
    private val searchHelper: SearchHelper by lazy {
        SearchHelper(searchMapService, quadaRixRepository)
    }

    /**
     * A composite which dispatches item select requests to the appropriate
     * selector.
     */
    private val mapItemSelector: MapItemSelector by lazy {
        // This one selector instance is used twice: as its own entry and inside the
        // custom-property selector, so both paths place locations on the same mapViewUi.
        val locationItemSelector = LocationItemSelector(LocationByExternalIdRef(searchHelper), mapViewUi)
        // Entries are passed in this order, custom-property selection first, then location,
        // building and venue.
        CompositeMapItemSelector(
            listOf(
                CustomPropertyMapItemSelector(searchMapService, locationItemSelector),
                locationItemSelector,
                BuildingMapItemSelector(BuildingByExternalIdRef(searchHelper), quadaRixRepository, mapViewUi),
                VenueItemSelector(VenueByExternalIdRef(searchHelper), quadaRixRepository, mapViewUi)
            )
        )
    }

    private val mapViewUi: MapViewUi by lazy {
        MapViewUi(
            coroutineScope,
            mapController.locationSubject,
            GoogleMapRef(mapController),
            MapControlRef(mapController)
        )
    }

    /**
     * Bound getter references are passed instead of values, so each default id is read from the
     * build config when DefaultIds asks for it.
     */
    private val defaultIds: DefaultIds by lazy {
        DefaultIds(
            VenueIdProperty(buildConfigValues)::get,
            BuildingIdProperty(buildConfigValues)::get,
            LocationIdProperty(buildConfigValues)::get
        )
    }

    val routeRepository: RouteModels by lazy {
        RouteModels()
    }

    override val mapItemSelectionParams: MapItemSelectionParams by lazy {
        // Reading this resolves mapUiStateFactory and through it mapUiStates.
        MapItemSelectionParams(defaultIds, mapUiStateFactory)
    }

    override val mapItemCreator: MapItemCreator by lazy {
        MapItemCreator(quadaRixRepository, searchHelper)
    }

    val bottomSheetBackKeyPressedHandler: BottomSheetStateCycler get() {
        // Reading this before attachBottomSheet throws UninitializedPropertyAccessException. Built
        // on each read, so it steps the behaviour that attachBottomSheet gave last.
        return BottomSheetStateCycler(bottomSheetBehavior)
    }

    override val mapUiStates: MapUiStates by lazy {
        MapUiStates(coroutineScope)
    }

    override val mapUiStateFactory: MapUiStateChanger by lazy {
        // Gets wrappers around this graph rather than ready states, so each state kind is created
        // through this object, as createSelectedItemMapUiState does for selected items.
        MapUiStateChanger(
            coroutineScope,
            mapUiStates,
            SelectedItemMapUiStateRef(this),
            SearchMapUiStateRef(this),
            RoutePlanningMapUiStateRef(this),
            RouteMapUiStateRef(this)
        )
    }

    private val searchParamsCreator: SearchParamsFactory by lazy {
        // Search parameters are built from the map's move events, so searches can follow the
        // visible map area.
        SearchParamsFactory(mapController.mapMoveEvent)
    }

    val searchMapService: SearchMapService by lazy {
        // The availability reference is the same kind that the repository receives, both wrapping
        // mapController.
        SearchMapService(
            searchParamsCreator,
            SearchMapServiceLambda(this),
            LocationSourceAvailableRef(mapController)
        )
    }

    /**
     * [ResourceProvider] provides access to strings and other resources.
     */
    val resourceProvider: ResourceProvider by lazy {
        ResourceProvider(applicationContext)
    }

    /**
     * Formatter responsible for localizing step maneuver descriptions.
     */
    val maneuverFormatter: ManeuverFormatter by lazy {
        ManeuverFormatter(resourceProvider)
    }

    override val locationRepository: UserLocator by lazy {
        // Shares mapViewUi with the item selectors, so user location and selected items act on one
        // map view.
        UserLocator(locationStream, mapViewUi)
    }

    private val locationStream: LocationSource by lazy {
        LocationWrapper(applicationContext)
    }

    val routeLegMapViewUpdater: RouteLegMapViewUpdater by lazy {
        RouteLegMapViewUpdater(
            coroutineScope,
            quadaRixRepository,
            DirectionsRendererRef(mapController),
            MapControlRef(mapController)
        )
    }

    /**
     * Plugin preferences, only available when a site id is set.
     */
    val pluginSettingsSharedPreferences: SharedPreferences? by lazy {
        // For application id "app.demo" and site id "7" the name becomes
        // "app.demo.PluginPrefs.7.mapspeople", opened with mode 0 (private). A null site id yields
        // null, and lazy keeps that null even if a site id is set later.
        AppSettings.getSiteId()?.let {
            AppSettings.getApplicationId() +
                    ".PluginPrefs." + AppSettings.getSiteId() + ".mapspeople"
        }?.let { preferencesName ->
            KurogoApplication.getApplication().getSharedPreferences(preferencesName, 0)
        }
    }

    /**
     * Initializers run in textual order, so this block runs after every property above it and
     * before disposables below is set.
     */
    init {
        application.registerActivityLifecycleCallbacks(mapComponentActivityLifecycleCallbacks)
    }

    /** The map screen's sheet panels, held as long as this graph. */
    private val disposables = mutableListOf<SheetPanelController>()

    override fun addDisposable(disposable: SheetPanelController) {
        // Entries are only appended, never removed, so every panel stays referenced for the life
        // of this graph.
        disposables.add(disposable)
    }

    /**
     * Null whenever pluginSettingsSharedPreferences found no site id on first read.
     */
    override fun getPreferences(): SharedPreferences? = pluginSettingsSharedPreferences

    /** The map screen whose fragment was attached last; only its destruction destroys the map control. */
    var mapActivity: Activity? = null
        private set

    override fun attachBottomSheet(
        viewContainer: ViewGroup,
        bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    ) {
        // Selected-item states and back-key cyclers built after this call use the new pair; any
        // built before keep the sheet they were given.
        this.bottomSheetViewContainer = viewContainer
        this.bottomSheetBehavior = bottomSheetBehavior
    }

    override fun observeLocation(
        onSelectLocation: (MPLocation) -> Unit
    ): SearchResultsViewModel {
        // Each call builds a new view model sharing the global scope and search service, and gets
        // a factory reference so each location result is wrapped with resourceProvider.
        return SearchResultsViewModel(
            coroutineScope,
            searchMapService,
            mapItemCreator,
            ::createLocationSearchResultViewModel,
            onSelectLocation
        )
    }

    private fun createLocationSearchResultViewModel(
        location: MapPlace.Location,
        onSelect: () -> Unit
    ): LocationSearchResultViewModel {
        return LocationSearchResultViewModel(location, resourceProvider, onSelect)
    }

    override fun attachMapFragment(mapFragment: SupportMapFragment) {
        Logger2.log(mapController, "Registering SupportMapFragment: $mapFragment")
        // Fragment.activity is null when the fragment is not attached, which leaves mapActivity
        // null.
        mapActivity = mapFragment.activity
        // Ready is emitted before the new MapControl is created and before the Google map finishes
        // loading.
        mapController.mutableState.emit(MapComponentsInitializer.InitState.Ready)

        // Every registered map fragment gets a new MapControl.
        mapController.mapControl = MapControl(mapController.applicationContext)

        // A fresh job is created only when the current one has completed. Otherwise the current
        // job is kept for this fragment.
        if (mapController.job.isCompleted) {
            mapController.job = Job()
        }

        // The callback gets both controller and fragment, so map readiness is reported to the
        // controller for this specific fragment.
        mapFragment.getMapAsync(
            MapReadyCallback(mapController, mapFragment)
        )
    }

    /**
     * Builds the UI state which shows the map item described by
     * [selectedMapItemParams] together with its detail bottom sheet.
     */
    suspend fun createSelectedItemMapUiState(
        selectedMapItemParams: MapItemSelectionConfig,
        hideSearchFilterForSlideout: Boolean,
        showRoutePlanning: (MapPlace) -> Unit,
        showSearchPage: () -> Unit
    ): MapItemSelectState {
        // The item is built once and shared between the sheet factory and the route planning
        // action. That action therefore always gets this same item.
        val mapItem = MapItemCreator.createMapItemFromSelectionConfig(mapItemCreator, selectedMapItemParams)

        // Reads bottomSheetViewContainer and bottomSheetBehavior, so attachBottomSheet must have
        // run first, and builds a fresh back-key cycler over the current behaviour.
        return MapItemSelectState(
            coroutineScope,
            mapItemSelector,
            mapViewUi,
            selectedMapItemParams,
            MapItemDetailSheetHolder(
                resourceProvider,
                bottomSheetViewContainer,
                bottomSheetBehavior,
                MapStateFactory(
                    this, mapItem, hideSearchFilterForSlideout, { showRoutePlanning(mapItem) }, showSearchPage
                )
            ),
            bottomSheetBackKeyPressedHandler
        )
    }

    /**
     * Passed by reference to InitializationContext during construction and called only when
     * initialization handling asks for the current activity from the application's tracker.
     */
    suspend fun getCurrentActivity(): AppCompatActivity {
        return KurogoApplication.getApplication().activityTracker.getActivity()
    }

    companion object
}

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
import app.map.data.MapItem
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
import app.map.ui.state.BottomSheetBackKeyPressedHandler
import app.map.route.state.MapItemSelectState
import app.map.route.state.MapUiStateChanger
import app.map.route.state.MapUiStates
import app.map.routing.ManeuverFormatter
import app.map.routing.RouteLegMapViewUpdater
import app.navigation.routing.RouteRequestRunner
import app.search.LocationSearchResultViewModel
import app.search.SearchHelper
import app.search.SearchMapService
import app.search.SearchParamsCreator
import app.search.SearchResultsViewModel
import app.urlhandler.MapItemSelectionKgoUrlParser
import app.urlhandler.UrlHandler
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.MapControl
import common.config.AppSettings
import common.keyboard.KeyboardEvent
import common.location.DeviceLocationStream
import common.location.LocationStream
import common.logging.logDebug
import common.resources.ResourceProvider
import d.b.k.g_2
import g.a.c0
import g.a.g1
import g.a.w0
import welbemex.kurogo.application.KurogoApplication

/**
 * Concrete dependencies used by the QuadaRix entry point.
 */
internal class EntryPointDependenciesImpl(application: KurogoApplication) : EntryPointDependencies {
    /**
     * Declared before mapController because eager property initializers run in declaration order,
     * and mapController reads this context while it is being constructed.
     */
    private val applicationContext: Context = application.applicationContext

    /** Build configuration values of the host application. */
    private val buildConfigValues: BuildConfigValues by lazy {
        ApplicationBuildConfigValues(application)
    }

    /**
     * Must also come before mapController, which receives this scope in its eager initializer. If
     * it were declared later, mapController would see null.
     */
    override val coroutineScope: c0 = w0

    private val active: Boolean = true

    /**
     * Provides repository for loading data about QuadaRix locations for use
     * in other parts of the app.
     */
    private val quadaRixRepository: QuadaRixRepository by lazy {
        // The refs receive the controller itself, not a MapControl, because attachMapFragment
        // replaces mapControl for every attached fragment.
        QuadaRixRepository(QuadaRixReadyRef(mapController), RepositoryMapControlRef(mapController))
    }

    /**
     * Set only by attachBottomSheet. Reading it earlier throws.
     */
    lateinit var bottomSheetViewContainer: ViewGroup
        private set

    lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
        private set

    /**
     * Provides the necessary SDK components on demand.
     */
    override val mapController: MapComponentsInitializer = MapComponentsInitializer(
        applicationContext, coroutineScope, buildConfigValues.quadaRixApiKey,
        buildConfigValues.googleApiKey
    ).also { components ->
        val initializationContext = InitializationContext(coroutineScope, this::getCurrentActivity)
        // The same event is both listened to and passed to its handler. This lets the handler use
        // the event directly.
        val initializationEvent = components.initializationEvent
        initializationEvent.addListener(
            InitializationStateHandler(initializationContext, initializationEvent)
        )

        // The listener resolves the lazy mapUiStateChanger only when a location is first selected.
        // By then the constructor has finished, so all eager properties are set.
        components.locationSelectedEvent.addListener { location: MPLocation ->
            mapUiStateChanger.showMapItem(MapItemSelectionConfig(selectedLocation = location))
        }
    }

    private val mapComponentActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks by lazy {
        MapLifecycleCallbacks(MapControlDestroyer(this))
    }

    private val searchHelper: SearchHelper by lazy {
        SearchHelper(searchMapService, quadaRixRepository)
    }

    /**
     * A composite which dispatches item select requests to the appropriate
     * selector.
     */
    private val mapItemSelector: MapItemSelector by lazy {
        // One LocationItemSelector instance serves as the list entry and also as the one inside
        // CustomPropertyMapItemSelector.
        val locationItemSelector = LocationItemSelector(LocationSearchRef(searchHelper), mapViewUi)
        CompositeMapItemSelector(
            listOf(
                CustomPropertyMapItemSelector(searchMapService, locationItemSelector),
                locationItemSelector,
                BuildingMapItemSelector(BuildingSearchRef(searchHelper), quadaRixRepository, mapViewUi),
                VenueItemSelector(VenueSearchRef(searchHelper), quadaRixRepository, mapViewUi)
            )
        )
    }

    private val mapViewUi: MapViewUi by lazy {
        MapViewUi(
            coroutineScope,
            mapController.locationSelectedEvent,
            GoogleMapRef(mapController),
            MapViewMapControlRef(mapController)
        )
    }

    private val mapItemSelectionKgoUrlParser: MapItemSelectionKgoUrlParser by lazy {
        MapItemSelectionKgoUrlParser(
            ModuleIdRef(buildConfigValues),
            SiteNameRef(buildConfigValues),
            UrlSchemeRef(buildConfigValues)
        )
    }

    private val routeRequestRunner: RouteRequestRunner by lazy {
        RouteRequestRunner()
    }

    override val urlHandler: UrlHandler by lazy {
        UrlHandler(mapItemSelectionKgoUrlParser, mapUiStateChanger)
    }

    override val mapItemCreator: MapItemCreator by lazy {
        MapItemCreator(quadaRixRepository, searchHelper)
    }

    private val bottomSheetBackKeyPressedHandler: BottomSheetBackKeyPressedHandler by lazy {
        // Reading this before attachBottomSheet throws UninitializedPropertyAccessException. The
        // lazy value keeps the first behaviour, so a later attachBottomSheet call does not reach
        // this handler.
        BottomSheetBackKeyPressedHandler(bottomSheetBehavior)
    }

    override val mapUiStates: MapUiStates by lazy {
        MapUiStates(coroutineScope)
    }

    /**
     * The state refs receive this, which provides createSelectedItemMapUiState.
     */
    override val mapUiStateChanger: MapUiStateChanger by lazy {
        MapUiStateChanger(
            coroutineScope,
            mapUiStates,
            SelectedItemMapUiStateRef(this),
            DefaultMapUiStateRef(this),
            SearchMapUiStateRef(this),
            RouteMapUiStateRef(this)
        )
    }

    private val searchParamsCreator: SearchParamsCreator by lazy {
        SearchParamsCreator(mapController.cameraMoveTracker)
    }

    override val searchMapService: SearchMapService by lazy {
        SearchMapService(
            searchParamsCreator,
            SearchMapServiceLambda(this),
            LocationSourceAvailableRef(mapController)
        )
    }

    /**
     * [ResourceProvider] provides access to strings and other resources.
     */
    private val resourceProvider: ResourceProvider by lazy {
        ResourceProvider(applicationContext)
    }

    /**
     * Formatter responsible for localizing step maneuver descriptions.
     */
    private val maneuverFormatter: ManeuverFormatter by lazy {
        ManeuverFormatter(resourceProvider)
    }

    override val userLocator: UserLocator by lazy {
        UserLocator(locationStream, mapViewUi)
    }

    private val locationStream: LocationStream by lazy {
        DeviceLocationStream(applicationContext)
    }

    private val routeLegMapViewUpdater: RouteLegMapViewUpdater by lazy {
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
    override val pluginSettingsSharedPreferences: SharedPreferences? by lazy {
        // Yields null when no site id is set. For example, application id "com.example.app" and
        // site id "main" give "com.example.app.PluginPrefs.main.mapspeople". Mode 0 is
        // Context.MODE_PRIVATE. Because the value is lazy, a site id set after the first read is
        // not picked up.
        AppSettings.getSiteId()?.let {
            AppSettings.getApplicationId() +
                    ".PluginPrefs." + AppSettings.getSiteId() + ".mapspeople"
        }?.let { preferencesName ->
            KurogoApplication.getApplication().getSharedPreferences(preferencesName, 0)
        }
    }

    init {
        // Placed after all property initializers, so mapController already exists when the
        // lifecycle callbacks are first created here. The callbacks are registered once per
        // instance.
        application.registerActivityLifecycleCallbacks(mapComponentActivityLifecycleCallbacks)
    }

    override fun onKeyboardEvent(keyboardEvent: KeyboardEvent) {
    }

    override fun attachBottomSheet(
        viewContainer: ViewGroup,
        bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    ) {
        this.bottomSheetViewContainer = viewContainer
        this.bottomSheetBehavior = bottomSheetBehavior
    }

    override fun observeLocation(
        onSelectLocation: (MPLocation) -> Unit
    ): SearchResultsViewModel {
        // Each call creates a separate view model that shares the same search service and item
        // creator.
        return SearchResultsViewModel(
            coroutineScope,
            searchMapService,
            mapItemCreator,
            ::createLocationSearchResultViewModel,
            onSelectLocation
        )
    }

    private fun createLocationSearchResultViewModel(
        location: MapItem.Location,
        onSelect: () -> Unit
    ): LocationSearchResultViewModel {
        return LocationSearchResultViewModel(location, resourceProvider, onSelect)
    }

    override fun attachMapFragment(mapFragment: SupportMapFragment) {
        mapController.logDebug("Registering SupportMapFragment: $mapFragment")
        // Ready is published before the new MapControl is assigned and before the map is
        // requested.
        mapController.initializationEmitter.publish(MapComponentsInitializer.InitState.Ready)

        // Every registered map fragment gets a new MapControl.
        mapController.mapControl = MapControl(mapController.context)

        // A fresh job is created only when E() holds. Otherwise the current job is kept for this
        // fragment.
        if (mapController.job.E()) {
            mapController.job = g1(null)
        }

        // The callback receives the controller after mapControl and job have been updated above.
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
        onMapReady: Boolean,
        bottomSheetPeekAction: (MapItem) -> Unit,
        mapCleanup: () -> Unit
    ): MapItemSelectState {
        // The item is built once and shared between the sheet factory and the peek action. The
        // peek action therefore always gets this same item.
        val mapItem = MapItemCreator.createMapItem(mapItemCreator, selectedMapItemParams)

        // Requires attachBottomSheet to have run, because the detail sheet holder reads both
        // lateinit bottom sheet properties.
        return MapItemSelectState(
            coroutineScope,
            mapItemSelector,
            mapViewUi,
            selectedMapItemParams,
            MapItemDetailSheetHolder(
                resourceProvider,
                bottomSheetViewContainer,
                bottomSheetBehavior,
                MapItemDetailViewModelFactory(
                    this, mapItem, onMapReady, { bottomSheetPeekAction(mapItem) }, mapCleanup
                )
            ),
            bottomSheetBackKeyPressedHandler
        )
    }

    /**
     * Returns the activity currently held by the application's activity tracker.
     */
    suspend fun getCurrentActivity(): g_2 {
        return KurogoApplication.getApplication().activityTracker.getActivity()
    }

    companion object
}

/*
 * Hosts the map screen. It builds the view tree, hands the map fragment and bottom sheet to the
 * shared dependency graph, wires the search and location buttons, and turns a link passed in the
 * intent into a map item to show. The graph is fetched lazily once from DependenciesProvider and
 * then shared by every step, including coroutines launched on its scope. Back presses go first to
 * the newest map UI state.
 */
package com.welbemex.mapspeople.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.core.activity.BaseActivity
import app.link.KgoUrlCreator
import app.core.sheet.SheetLayoutListener
import app.sheet.SheetPanelController
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welbemex.mapspeople.R
import app.entrypoint.DependenciesProvider
import app.map.components.enableLocationIndicator
import kotlinx.coroutines.Dispatchers
import app.entrypoint.EntryPointDependencies
import app.map.components.MapItemSelectionConfig
import app.map.ui.LocationPermissionClickListener
import app.map.ui.ShowSearchClickListener
import kotlinx.coroutines.launch
import welbemex.kurogo.application.KurogoApplication

class MapsPeopleActivity : BaseActivity() {

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>

    /**
     * Resolved on first access and cached for the activity's lifetime, so a clearDependencies call
     * must come before that first access to take effect.
     */
    val dependencies: EntryPointDependencies by lazy {
        DependenciesProvider.getDependencies(application as KurogoApplication)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start clears the graph; a recreation with saved state keeps the existing
        // one. Clearing runs before the first read of dependencies below, so the lazy value picks
        // up a new graph.
        if (savedInstanceState == null) {
            DependenciesProvider.clearDependencies()
        }
        val rootView: View = findViewById(R.id.drawer_layout)!!
        val sheetController = SheetPanelController(this)
        // The sheet controller is driven by layout passes of the root view. It is also handed to
        // the graph as a disposable, so the graph owns its cleanup.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(SheetLayoutListener(sheetController, rootView))
        dependencies.addDisposable(sheetController)

        // Show menu and set title
        showMenu(true)
        setTitle(R.string.default_toolbar_title)
        val frame: ViewGroup = findViewById<ViewGroup>(R.id.content_frame)!!
        // Inflating map_screen into content_frame with attach set to true must come before the
        // lookups of the map fragment and the bottom sheet, which live in that layout.
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(this), R.layout.map_screen, frame, true)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        if (mapFragment != null) {
            dependencies.attachMapFragment(mapFragment)
        }
        val bottomSheet: ViewGroup = findViewById(R.id.bottom_sheet)!!
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val contentContainer: ViewGroup = bottomSheet.findViewById(R.id.bottom_sheet_content_container)!!
        dependencies.attachBottomSheet(contentContainer, bottomSheetBehavior)
        findViewById<View>(R.id.search_button)!!.setOnClickListener(ShowSearchClickListener(this))
        findViewById<View>(R.id.location_button)!!.setOnClickListener(LocationPermissionClickListener(this))
        // The location indicator is enabled on the main thread, and only when permission is
        // already held at creation.
        if (this.hasLocationPermission(this)) {
            dependencies.coroutineScope.launch(Dispatchers.Main) { dependencies.mapController.enableLocationIndicator() }
        }
        // The launch intent goes through the same link handling as later intents from onNewIntent.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The graph stays: this activity, its map and its sheet keep using it for the new intent.
        handleIntent(intent)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The site theme is applied only after onCreate has built the views.
        onSiteThemeUpdated()
    }

    /**
     * Does nothing without the originalKgoUrl extra, or when KgoUrlCreator.create returns null for
     * it.
     */
    private fun handleIntent(intent: Intent) {
        if (intent.hasExtra("originalKgoUrl")) {
            val originalKgoUrlString = intent.getStringExtra("originalKgoUrl")
            var originalKgoUrl = originalKgoUrlString?.let { KgoUrlCreator.create(it) }
            originalKgoUrl?.let {
                val selectionParams = dependencies.mapItemSelectionParams
                val urlParser = selectionParams.defaultIds
                // if with the _kgourl_nativeplugin parameter, re-parse the nested URL.
                if (it.hasParam("_kgourl_nativeplugin")) {
                    val nativePluginUrl = it.getParam("_kgourl_nativeplugin")
                    // A nested url that fails to parse leaves the outer url in use.
                    KgoUrlCreator.create(nativePluginUrl)?.let { nativeKgoUrl -> originalKgoUrl = nativeKgoUrl }
                }
                // without any map item parameters, fall back to the default venue, building and location
                val newItemSelectionConfig: MapItemSelectionConfig? = originalKgoUrl?.let { kgoUrl ->
                    val keys = setOf("venue_id", "building_id", "location_id", "custom_property_name", "custom_property_value")
                    // isOtherRoute is true when none of the five keys is present. In that case
                    // venue, building and location come from urlParser's defaults and both
                    // custom-property fields are null. A link carrying only venue_id is not an
                    // other route, so every field is read from the link, and absent keys get
                    // whatever getParam returns.
                    val isOtherRoute = keys.none { key -> kgoUrl.hasParam(key) }
                    MapItemSelectionConfig(
                        venueId = if (isOtherRoute) urlParser.getDefaultVenueId() else kgoUrl.getParam("venue_id"),
                        buildingId = if (isOtherRoute) urlParser.getDefaultBuildingId() else kgoUrl.getParam("building_id"),
                        locationId = if (isOtherRoute) urlParser.getDefaultLocationId() else kgoUrl.getParam("location_id"),
                        customPropertyName = if (isOtherRoute) null else kgoUrl.getParam("custom_property_name"),
                        customPropertyValue = if (isOtherRoute) null else kgoUrl.getParam("custom_property_value"),
                    )
                }
                // The chosen item is shown through the shared UI state changer.
                newItemSelectionConfig?.let { selectionParams.mapUiStateChanger.showMapItem(it) }
            }
        }
    }


    fun locateUser() {
        // Runs on the graph's scope with whatever dispatcher that scope uses, since none is given
        // here.
        dependencies.coroutineScope.launch {
            dependencies.locationRepository.locateUser()
        }
    }

    override fun onBackPressed() {
        // The newest UI state handles back first. If the state list is empty or that state returns
        // anything but true, the default back handling runs.
        if (dependencies.mapUiStates.states.lastOrNull()?.handleBack() == true) {
            return
        }
        super.onBackPressed()
    }
}

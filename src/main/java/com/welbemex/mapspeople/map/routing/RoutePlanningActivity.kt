/*
 * Shows a route-planning screen for the destination place passed in the intent. onCreate resolves
 * the place's location id through the repository on the shared coroutine scope. If nothing is
 * found, it pops the map state. Otherwise it switches to the main thread to build a
 * RoutePlanningViewModel and add its view to the container. Back and the toolbar home button both
 * go through navigateBack, so the map's state stack decides what closes.
 */
package com.welbemex.mapspeople.map.routing

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.welbemex.mapspeople.R
import app.entrypoint.DependenciesProvider
import app.entrypoint.EntryPointDependencies
import map.data.MapPlace
import app.map.routing.AvoidStairsPreferenceSaver
import app.map.routing.CreateSearchResultsViewModelRef
import app.map.routing.RoutePlanningViewModel
import app.map.routing.ShowRouteAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.extensions.addOnPropertyChangedListener

class RoutePlanningActivity : AppCompatActivity() {

    /**
     * Resolved on first access, which must come after the activity is attached, since it casts
     * application to KurogoApplication; that cast throws for any other application type.
     */
    val dependencies: EntryPointDependencies by lazy {
        DependenciesProvider
            .getDependencies(application as KurogoApplication)
    }

    fun navigateBack() {
        dependencies.mapUiStates.popState()
    }

    /**
     * super is not called, so back never finishes the activity directly; closing is left to
     * the map's state stack.
     */
    override fun onBackPressed() {
        navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container_layout)

        setTitle(R.string.route_planning_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        dependencies.coroutineScope.launch {
            // The non-null assertion means starting this activity without the extra throws inside
            // the coroutine.
            val destinationMapItem = intent.getParcelableExtra<MapPlace>(EXTRA_DESTINATION_MAP_ITEM)!!
            // Only Location, Building and Venue yield an id; any other MapPlace gives null and
            // ends the same way as an id the repository doesn't know.
            val destinationLocationId = when (destinationMapItem) {
                is MapPlace.Location -> destinationMapItem.locationId
                is MapPlace.Building -> destinationMapItem.locationId
                is MapPlace.Venue -> destinationMapItem.locationId
                else -> null
            }
            // Places without a location id have nothing to route to
            val destinationLocation = destinationLocationId?.let {
                dependencies.quadaRixRepository.getLocationByLocationId(it)
            }

            if (destinationLocation == null) {
                navigateBack()
                return@launch
            }

            // View lookup and inflation run on Dispatchers.Main, while the outer launch uses
            // whatever dispatcher dependencies.coroutineScope carries.
            launch(Dispatchers.Main) {
                val layout = findViewById<ViewGroup>(R.id.container)!!
                // When this is null, avoidStairs starts as false.
                val preferences = dependencies.getPreferences()
                val viewModel = RoutePlanningViewModel(
                    createSearchResultsViewModel = CreateSearchResultsViewModelRef(
                        receiver = dependencies,
                    ),
                    calculateRoute = ShowRouteAction(
                        activity = this@RoutePlanningActivity,
                    ),
                    destinationLocation = destinationLocation,
                    avoidStairs = preferences?.getBoolean("isAvoidStairs", false) ?: false,
                )
                // The toggle starts from the stored "isAvoidStairs" value, and later changes go to
                // AvoidStairsPreferenceSaver; without a site id there are no plugin preferences to keep it in.
                preferences?.let { viewModel.avoidStairs.addOnPropertyChangedListener(AvoidStairsPreferenceSaver(viewModel, it)) }
                layout.addView(viewModel.createView(layout))
            }
        }
    }

    /**
     * Home is handled like back and returns true to mark the item consumed; other items fall
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            navigateBack()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Key under which the caller must store the destination MapPlace as a parcelable.
         */
        private const val EXTRA_DESTINATION_MAP_ITEM = "destination_map_item"
    }
}

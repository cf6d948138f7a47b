/*
 * Holds the state for choosing a route's start and end. Picking a search result stores it in the
 * start or the end field. Each location change recomputes canCalculateRoute and rewrites both text
 * fields with the trimmed names. Each text change runs a new search.
 */
package app.map.routing

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.R
import app.search.SearchResultsViewModel
import com.quadarix.mapssdk.MPLocation
import welbemex.kurogo.extensions.addOnPropertyChangedListener
import common.ui.list.SearchItemViewModel

class RoutePlanningViewModel(private val createSearchResultsViewModel: ((MPLocation) -> Unit) -> SearchResultsViewModel, destinationLocation: MPLocation, avoidStairs: Boolean, val calculateRoute: (RouteModels.RouteRequest) -> Unit) : SearchItemViewModel(R.layout.route_planning_view_model) {

    /**
     * Picks go to the start while this is true, and it is checked before selectingEnd. With both
     * flags false, a pick is dropped.
     */
    var selectingStart = true
    var selectingEnd = false

    val startLocation = ObservableField<MPLocation>()
    var endLocation = ObservableField(destinationLocation)
    val startText = ObservableField<String>()
    val endText = ObservableField<String>()
    val avoidStairs = ObservableBoolean(avoidStairs)
    val canCalculateRoute = ObservableBoolean(false)

    /**
     * Lazy, so the search model is built on first use, usually the first text change.
     */
    val searchResultsViewModel: SearchResultsViewModel by lazy {
        createSearchResultsViewModel {
            when {
                selectingStart -> startLocation.set(it)
                selectingEnd -> endLocation.set(it)
            }
        }
    }

    init {
        // This runs before the listeners are attached, so the initial texts start no search.
        refreshRouteState()
        startLocation.addOnPropertyChangedListener { _, _ ->
            refreshRouteState()
        }
        endLocation.addOnPropertyChangedListener { _, _ ->
            refreshRouteState()
        }
        startText.addOnPropertyChangedListener { _, _ ->
            searchResultsViewModel.performSearch(startText.get())
        }
        endText.addOnPropertyChangedListener { _, _ ->
            searchResultsViewModel.performSearch(endText.get())
        }

    }

    private fun refreshRouteState() {
        // Both ends must be set, for example a start picked against the preset destination.
        canCalculateRoute.set(startLocation.get() != null && endLocation.get() != null)
        // Setting a text fires its listener, so a picked location also searches for its own name.
        startText.set(startLocation.get()?.name?.toDisplayName())
        endText.set(endLocation.get()?.name?.toDisplayName())
    }

}

/** A location's name as the fields show it: without surrounding blanks. */
private fun String.toDisplayName(): String = trim()

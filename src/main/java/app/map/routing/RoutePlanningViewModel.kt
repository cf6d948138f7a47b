package app.map.routing

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.resources.drawable2.LayoutIds
import app.search.SearchResultsViewModel
import com.quadarix.mapssdk.MPLocation
import framework.ui.viewmodel.SearchItemViewModel

class RoutePlanningViewModel(private val createSearchResultsViewModel: ((MPLocation) -> Unit) -> SearchResultsViewModel, destinationLocation: MPLocation, avoidStairs: Boolean, private val calculateRoute: (RouteModels.RouteRequest) -> Unit) : SearchItemViewModel(LayoutIds.route_planning_view_model) {

    /**
     * Picked results go to the start location until these flags change; with both false, a pick is
     * ignored.
     */
    private var selectingStart = true
    private var selectingEnd = false

    private val startLocation = ObservableField<MPLocation>()
    private var endLocation = ObservableField(destinationLocation)
    private val startText = ObservableField<String>()
    private val endText = ObservableField<String>()
    private val avoidStairs = ObservableBoolean(avoidStairs)
    private val canCalculateRoute = ObservableBoolean(false)

    /**
     * This is created on the first text change, not at construction.
     */
    private val searchResultsViewModel: SearchResultsViewModel by lazy {
        createSearchResultsViewModel {
            when {
                selectingStart -> startLocation.set(it)
                selectingEnd -> endLocation.set(it)
            }
        }
    }

    init {
        // This runs before the text listeners exist, so the initial texts start no search.
        refreshRouteState()
        startLocation.onPropertyChanged { _, _ ->
            refreshRouteState()
        }
        endLocation.onPropertyChanged { _, _ ->
            refreshRouteState()
        }
        startText.onPropertyChanged { _, _ ->
            searchResultsViewModel.performSearch(startText.get())
        }
        endText.onPropertyChanged { _, _ ->
            searchResultsViewModel.performSearch(endText.get())
        }

    }

    private fun refreshRouteState() {
        // A route can only be requested once both ends are set.
        canCalculateRoute.set(startLocation.get() != null && endLocation.get() != null)
        // Setting the text fires its listener, so picking a location re-runs the search with that
        // location's display name.
        startText.set(startLocation.get()?.name?.toDisplayName())
        endText.set(endLocation.get()?.name?.toDisplayName())
    }

}

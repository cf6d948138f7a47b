package app.map.routing

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.core.resources.ResourceProvider
import navigation.result.RouteResult

/**
 * Holds the bottom sheet views, plus a factory that builds directions view models from endpoint
 * names and a route.
 */
class RouteBottomSheetPresenter(
    private val resourceProvider: ResourceProvider,
    private val bottomSheetViewContainer: ViewGroup,
    private val bottomSheetBehavior: BottomSheetBehavior<ViewGroup>,
    val createRouteDirectionsViewModel: (from: String, to: String, RouteResult) -> RouteDirectionsViewModel
)

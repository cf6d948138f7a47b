/*
 * Only stores its constructor values: resources, the sheet container and behavior, and a factory
 * that builds a RouteDirectionsViewModel from two names and a successful route.
 */
package app.map.routing

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.resources.ResourceProvider

class RouteBottomSheetPresenter(
    val resourceProvider: ResourceProvider,
    val bottomSheetViewContainer: ViewGroup,
    val bottomSheetBehavior: BottomSheetBehavior<ViewGroup>,
    val createRouteDirectionsViewModel: (from: String, to: String, RouteModels.RouteOutcome.RouteSuccess) -> RouteDirectionsViewModel
)

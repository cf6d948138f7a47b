/*
 * Builds the route display state for a route request. The owner supplies the coroutine scope, the
 * route runner, the back-key handler and the bottom sheet views. A bottom sheet presenter gets its
 * directions view models from a RouteResultHandler.
 */
package app.entrypoint

import app.map.routing.RouteBottomSheetPresenter
import app.map.routing.RouteModels
import app.map.route.state.RouteMapUiState
import app.map.route.state.MapItemSelectState

class RouteMapUiStateRef(private val receiver: EntryPointDependenciesImpl) :
    (RouteModels.RouteRequest, () -> Unit) -> RouteMapUiState {
    /**
     * onDismiss goes to the RouteResultHandler and becomes each directions view model's dismiss
     * callback, not this state's.
     */
    override operator fun invoke(
        routeRequest: RouteModels.RouteRequest,
        onDismiss: () -> Unit
    ) = RouteMapUiState(
        coroutineScope = receiver.coroutineScope,
        routeRequestRunner = receiver.routeRepository,
        routeRequest = routeRequest,
        getDirectionsRenderer = RouteDirectionsRendererRef(receiver.mapController),
        routeDirectionsCoordinator = RouteBottomSheetPresenter(
            resourceProvider = receiver.resourceProvider,
            bottomSheetViewContainer = receiver.bottomSheetViewContainer,
            bottomSheetBehavior = receiver.bottomSheetBehavior,
            createRouteDirectionsViewModel = RouteResultHandler(
                owner = receiver,
                onRouteReady = onDismiss
            )
        ),
        bottomSheetBackKeyPressedHandler = receiver.bottomSheetBackKeyPressedHandler
    )

}

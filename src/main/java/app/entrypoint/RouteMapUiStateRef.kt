package app.entrypoint

import app.map.routing.RouteBottomSheetPresenter
import app.map.routing.RouteRequestRunner
import app.map.route.state.RouteMapUiState

class RouteMapUiStateRef(private val receiver: EntryPointDependenciesImpl) {
    /**
     * Each call builds a new route state and presenter, reading every dependency from the owner at
     * call time.
     */
    operator fun invoke(
        routeRequest: RouteRequestRunner.RouteRequest,
        onDismiss: () -> Unit
    ) = RouteMapUiState(
        scope = receiver.coroutineScope,
        routeRepository = receiver.routeRepository,
        routeRequest = routeRequest,
        routePreview = RouteDirectionsRendererRef(receiver.mapControllerFacade),
        routePresenter = RouteBottomSheetPresenter(
            resourceProvider = receiver.resourceProvider,
            container = receiver.bottomSheetViewContainer,
            behavior = receiver.bottomSheetBehavior,
            routeResultHandler = RouteResultHandler(
                owner = receiver,
                onRouteReady = onDismiss
            )
        ),
        routePlanningProvider = receiver.routePlanningMapUiState
    )

}

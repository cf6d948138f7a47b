/*
 * Turns a successful route result, along with its start and end names, into a directions view
 * model. It uses the owner's maneuver formatter and keeps the map drawing the model's current leg.
 */
package app.entrypoint

import app.map.routing.RouteDirectionsViewModel
import app.map.routing.RouteModels

class RouteResultHandler(
    private val owner: EntryPointDependenciesImpl,
    private val onRouteReady: () -> Unit
) : Function3<String, String, RouteModels.RouteOutcome.RouteSuccess, RouteDirectionsViewModel> {
    override fun invoke(
        startName: String,
        endName: String,
        routeResult: RouteModels.RouteOutcome.RouteSuccess
    ): RouteDirectionsViewModel {
        val viewModel = RouteDirectionsViewModel(
            startName = startName,
            endName = endName,
            routeResult = routeResult,
            maneuverFormatter = owner.maneuverFormatter,
            onDismiss = onRouteReady
        )
        // Show the current leg now and again whenever the leg index changes.
        val legHandler = RouteLegHandler(viewModel, owner)
        viewModel.currentLegIndex.addOnPropertyChangedCallback(ObservableListener(legHandler))
        // Runs once right away, because the callback fires only on later changes.
        legHandler()
        return viewModel
    }
}

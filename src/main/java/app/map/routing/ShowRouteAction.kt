/*
 * Turns a route request into a new map UI state. It logs the request, builds a route state whose
 * pop action wraps the same factory, and hands it to insertBeforeCurrent with the state list's
 * last index.
 */
package app.map.routing

import app.map.route.state.ChangerPopStateAction
import com.welbemex.mapspeople.map.routing.RoutePlanningActivity
import app.logging.log

class ShowRouteAction(val activity: RoutePlanningActivity) :
    (RouteModels.RouteRequest) -> Unit {
    override fun invoke(routeRequest: RouteModels.RouteRequest) {
        val mapUiStateFactory = activity.dependencies.mapUiStateFactory
        mapUiStateFactory.log("showRoute() $routeRequest")

        val routeMapUiState = mapUiStateFactory.createRouteMapUiState(
            routeRequest,
            ChangerPopStateAction(mapUiStateFactory)
        )

        mapUiStateFactory.mapUiStates.insertBeforeCurrent(
            routeMapUiState,
            mapUiStateFactory.mapUiStates.states.lastIndex
        )
    }
}

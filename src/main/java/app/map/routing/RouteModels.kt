/*
 * Holds route results and requests.
 */
package app.map.routing

import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.Route
import com.quadarix.mapssdk.errors.MIError

class RouteModels {
    sealed class RouteOutcome {
        /**
         * A success always carries a route, while an error's detail may be null.
         */
        class RouteSuccess (val route : Route) : RouteOutcome()
        class RouteError (val error: MIError?) : RouteOutcome()
    }

    /**
     * Lists stops plus the avoid-stairs preference.
     */
    data class RouteRequest(val locations: List<MPLocation>, val isAvoidStairs: Boolean)
}

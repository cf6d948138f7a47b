/*
 * Bridges the routing callback into a suspended coroutine by resuming the continuation it was
 * built with.
 */
package app.map.routing

import com.quadarix.mapssdk.OnRouteResultListener
import com.quadarix.mapssdk.Route
import com.quadarix.mapssdk.errors.MIError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RouteResultListener(private val continuation: Continuation<RouteModels.RouteOutcome>) : OnRouteResultListener {
    override fun onRouteResult(route: Route?, error: MIError?) {
        // A non-null route counts as success even if an error is also passed. Only a null route
        // yields RouteError.
        val outcome = when (route) {
            null -> RouteModels.RouteOutcome.RouteError(error)
            else -> RouteModels.RouteOutcome.RouteSuccess(route)
        }
        continuation.resume(outcome)
    }
}

/*
 * Redraws the map for the view model's current route leg and its leg index.
 */
package app.entrypoint

import app.map.routing.RouteDirectionsViewModel

class RouteLegHandler(
    private val request: RouteDirectionsViewModel,
    private val owner: EntryPointDependenciesImpl
) : Function0<Unit> {
    override fun invoke() {
        // The updater is read from the owner on each call, not captured at construction.
        val updater = owner.routeLegMapViewUpdater
        updater.updateViewForLeg(request.currentRouteLeg, request.currentLegIndex.get())
    }
}

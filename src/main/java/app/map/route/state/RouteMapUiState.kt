/*
 * Plans a walking route between the first and last requested locations. On success it draws the
 * route and shows a directions panel in the bottom sheet. enter() suspends until the route
 * listener resumes it with an outcome. It then launches rendering and sheet setup as two separate
 * coroutines in the given scope, so it returns without waiting for either. exit() clears the
 * renderer on the main dispatcher and suspends until that is done, while back presses go to the
 * sheet state cycler.
 */
package app.map.route.state

import app.map.routing.CoordinatesStringMapper
import app.map.routing.RouteBottomSheetPresenter
import app.map.routing.RouteModels
import app.map.routing.RouteResultListener
import app.R
import app.logging.Logger2
import com.quadarix.mapssdk.DirectionsRenderer
import com.quadarix.mapssdk.MPRoutingProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RouteMapUiState(
	private val coroutineScope: CoroutineScope,
	private val routeRequestRunner: RouteModels,
	private val routeRequest: RouteModels.RouteRequest,
	private val getDirectionsRenderer: suspend () -> DirectionsRenderer,
	private val routeDirectionsCoordinator: RouteBottomSheetPresenter,
	private val bottomSheetBackKeyPressedHandler: BottomSheetStateCycler,
) : MapUiState {

	/**
	 * Both properties throw during construction when the location list is empty; with one
	 * location, start and end are the same entry.
	 */
	val startLocation = routeRequest.locations.firstOrNull() ?: throw IllegalStateException("Start location is required")
	val endLocation = routeRequest.locations.lastOrNull() ?: throw IllegalStateException("End location is required")

	/**
	 * The cycler's result is reported as whether back was handled.
	 */
	override fun handleBack(): Boolean = bottomSheetBackKeyPressedHandler.cycle()

	override suspend fun enter() {
		val points = routeRequest.locations.map { it.point }

		Logger2.log(
			routeRequestRunner,
			"Received RouteRequest with points:\n${points.joinToString(separator = "\n", transform = CoordinatesStringMapper)}"
		)

		// Restrictions are cleared before any are added, so the provider holds only "steps" when
		// stairs are avoided and no restriction otherwise.
		val mpRoutingProvider = MPRoutingProvider().apply {
			travelMode = "WALKING"
			clearRouteRestrictions()
			(if (routeRequest.isAvoidStairs) listOf("steps") else listOf()).forEach { addRouteRestriction(it) }
		}

		// Stays suspended until the listener resumes the continuation; if that never happens,
		// enter() never returns.
		val routeRequestResult = suspendCoroutine<RouteModels.RouteOutcome> { continuation ->
			mpRoutingProvider.apply {
				setOnRouteResultListener(RouteResultListener(continuation))
				// Only the first and last points are queried; with one location they are the same.
				query(points.first(), points.last())
			}
		}

		when (routeRequestResult) {

			is RouteModels.RouteOutcome.RouteSuccess -> {
				val route = routeRequestResult.route
				Logger2.log(this, "Received Route: $route")
				// The renderer is fetched and given the route in the scope's own context, while
				// selecting leg 0 is switched to Main.
				coroutineScope.launch {
					val routeRenderer = getDirectionsRenderer()
					routeRenderer.setRoute(route)
					launch(Dispatchers.Main) {
						routeRenderer.setRouteLegIndex(0)
					}
				}
				coroutineScope.launch(Dispatchers.Main) {
					val startLocationName = startLocation.name
					val endLocationName = endLocation.name

					with(routeDirectionsCoordinator) {
						// Old views are removed first so the sheet holds only this route's
						// directions.
						bottomSheetViewContainer.removeAllViews()

						val routeDirectionsViewModel =
							createRouteDirectionsViewModel(
								startLocationName,
								endLocationName,
								routeRequestResult
							)
						val routeDirectionsViewWithBinding =
							routeDirectionsViewModel.createView(bottomSheetViewContainer)

						resourceProvider.run {
							bottomSheetBehavior.apply {
								// With fit-to-contents off, the half-expanded ratio and expanded
								// offset take effect, so the sheet opens at 35% of the parent
								// height.
								setFitToContents(false)
								setPeekHeight(getDimension(R.dimen.bottom_sheet_peek_height_route_directions).toInt())
								setHalfExpandedRatio(0.35f)
								setExpandedOffset(getDimension(R.dimen.bottom_sheet_expanded_height_offset_route_directions).toInt())
							}
						}

						bottomSheetViewContainer.addView(routeDirectionsViewWithBinding)
						bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
					}
				}
			}

			is RouteModels.RouteOutcome.RouteError -> with(routeRequestResult.error) {
				// The error may be null, in which case both fields print as null; nothing on the
				// map or sheet changes on failure.
				Logger2.e(this@RouteMapUiState, "Error with route: ${this?.message} / ${this?.code}")
			}
		}
	}

	override suspend fun exit() {
		val routeRenderer = getDirectionsRenderer()
		// Suspending until clear() has run lets callers rely on the route being gone when exit()
		// returns.
		suspendCoroutine<Unit> { continuation ->
			coroutineScope.launch(Dispatchers.Main) {
				routeRenderer.clear()
				continuation.resume(Unit)
			}
		}
	}
}

/*
 * Presents a successful route as per-leg direction lists and tracks which leg is shown. Each leg
 * becomes a LegDirectionsViewModel of formatted maneuvers, built once at construction. Assigning
 * currentRouteLeg runs updateLegState, which refreshes the observable previous/next flags and the
 * index; init runs it once for the initial first leg.
 */
package app.map.routing

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.R
import com.quadarix.mapssdk.Route
import com.quadarix.mapssdk.RouteLeg
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import common.ui.list.SearchItemViewModel

class RouteDirectionsViewModel(val startName:String, val endName:String, routeResult: RouteModels.RouteOutcome.RouteSuccess, val maneuverFormatter: ManeuverFormatter, val onDismiss: (() -> Unit)?) : SearchItemViewModel(R.layout.route_directions_view_model) {


    val route: Route = routeResult.route

    // One view model per leg: the first step names the start, and the last leg ends with an arrival step
    val legViewModels: List<SearchItemViewModel> = route.legs.map { routeLeg ->
        LegDirectionsViewModel(
            when {
                // With a single leg, the route's collapsedSteps are used instead of the leg's
                // steps. If step 0 has no instructions it is dropped, and no later step names the
                // start.
                route.legs.size == 1 -> route.collapsedSteps.mapIndexedNotNull { index, it ->
                    if (index == 0) {
                        maneuverFormatter.formatDepartureStep(it, startName)
                    } else {
                        maneuverFormatter.formatStep(it)
                    }
                } + maneuverFormatter.formatArrivalStep(endName)

                // Branches are checked in order, so a first leg gets no arrival step even if it is
                // also the last.
                isFirstLeg(routeLeg, route) -> {
                    routeLeg.steps.mapIndexedNotNull { index, it ->
                        if (index == 0) {
                            maneuverFormatter.formatDepartureStep(it, startName)
                        } else {
                            maneuverFormatter.formatStep(it)
                        }
                    }
                }

                // Only a last leg that is not also the first reaches here; middle legs fall to
                // else, with no departure name and no arrival step.
                isLastLeg(routeLeg, route) -> maneuverFormatter.formatSteps(
                    routeLeg.steps
                ) + maneuverFormatter.formatArrivalStep(endName)

                else -> maneuverFormatter.formatSteps(
                    routeLeg.steps
                )
            }

        )
    }

    val hasMultipleLegs: Boolean = route.legs.size > 1

    val hasPreviousLeg = ObservableBoolean()
    val hasNextLeg = ObservableBoolean()
    /**
     * Starts at the first leg; route.legs.first() throws if the route has no legs.
     */
    private val currentRouteLegProperty = object: ObservableProperty<RouteLeg>(route.legs.first()) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: RouteLeg,
            newValue: RouteLeg
        ) {
            updateLegState()
        }
    }
    var currentRouteLeg by currentRouteLegProperty
    val currentLegIndex = ObservableInt()

    init {
        updateLegState()
    }

    fun updateLegState() {
        hasPreviousLeg.set(!isFirstLeg(currentRouteLeg, route))
        hasNextLeg.set(!isLastLeg(currentRouteLeg, route))
        // indexOf compares with equals and gives -1 for a leg not in route.legs; the third of
        // three legs gives 2.
        currentLegIndex.set(route.legs.indexOf(currentRouteLeg))
    }
}

/*
 * Checks ManeuverFormatter and RouteDirectionsViewModel on routes built by hand. step and leg
 * build route objects with a 10 m default distance and the same start and end point. texts reads
 * back the description of each item on one leg's page. The cases cover the distance suffix, the
 * icon chosen by maneuver or by a stairs or elevator highway, dropping steps with no text, and
 * which pages carry the departure and arrival lines.
 */
package app.map.routing

import app.resources.drawable2.DrawableIds
import com.quadarix.mapssdk.Point
import com.quadarix.mapssdk.Route
import com.quadarix.mapssdk.RouteLeg
import com.quadarix.mapssdk.RouteProperty
import com.quadarix.mapssdk.RouteStep
import common.resources.ResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the directions sheet rests on: how steps read and which legs get the departure and arrival. */
@RunWith(RobolectricTestRunner::class)
class DirectionsRulesTest {
    private val formatter = ManeuverFormatter(ResourceProvider(RuntimeEnvironment.getApplication()))

    private fun step(text: String?, maneuver: String? = null, metres: Float = 10f, highway: String? = null) = RouteStep().apply {
        setHtmlInstructions(text)
        setManeuver(maneuver)
        // With the default of 10, the text is "10 m", and the formatter adds it in brackets after
        // the instruction.
        setDistanceProperty(RouteProperty(metres, "${metres.toInt()} m", null))
        setHighway(highway)
    }

    private fun leg(vararg steps: RouteStep) = RouteLeg(10f, 10f, Point(55.68, 12.58, 0.0), Point(55.68, 12.58, 0.0), steps.toList())

    private fun texts(viewModel: RouteDirectionsViewModel, leg: Int) =
        ((viewModel.legViewModels[leg] as LegDirectionsViewModel).items).map { (it as DirectionItemViewModel).maneuverDescription }

    @Test
    fun stepsReadWithTheirDistanceAndTheIconOfTheirManeuverOrOfTheStairsAndElevator() {
        assertEquals(ManeuverFormatter.Maneuver("Turn left (10 m)", DrawableIds.maneuver_turn_left), formatter.formatStep(step("Turn left", "turn-left")))
        // A negative distance gets no suffix, so the description is the bare instruction.
        assertEquals("Turn left", formatter.formatStep(step("Turn left", "turn-left", metres = -1f))!!.description)
        // The highway wins over the maneuver. An elevator step gets the elevator icon even when
        // going straight, and steps get the stairs icon even on a left turn.
        assertEquals(DrawableIds.maneuver_elevator, formatter.formatStep(step("Up", "straight", highway = "elevator"))!!.drawableId)
        assertEquals(DrawableIds.maneuver_stairs, formatter.formatStep(step("Up", "turn-left", highway = "steps"))!!.drawableId)
        // An unknown maneuver still gives a step, only with no icon.
        assertNull(formatter.formatStep(step("Hop", "hop"))!!.drawableId)
        // A step with null text is left out, so two steps give one description.
        assertEquals(listOf("Turn right (10 m)"), formatter.formatSteps(listOf(step(null), step("Turn right"))).map { it.description })
    }

    @Test
    fun aOneLegRouteDepartsAndArrivesOnItsOnlyPage() {
        // With one leg, the first step gains "from" plus the origin name, and an arrival line
        // naming the destination follows the last step.
        val viewModel = RouteDirectionsViewModel("Canteen", "Library", RouteModels.RouteOutcome.RouteSuccess(Route(listOf(leg(step("Go"), step("Turn left"))))), formatter, null)

        assertEquals(listOf("Go from Canteen (10 m)", "Turn left (10 m)", "Arrive at Library"), texts(viewModel, 0))
        assertFalse(viewModel.hasPreviousLeg.get() || viewModel.hasNextLeg.get() || viewModel.hasMultipleLegs)
    }

    @Test
    fun onlyTheFirstLegDepartsAndOnlyTheLastArrives() {
        val route = Route(listOf(leg(step("Go")), leg(step("Up")), leg(step("Turn left"))))
        val viewModel = RouteDirectionsViewModel("Canteen", "Library", RouteModels.RouteOutcome.RouteSuccess(route), formatter, null)

        // Of three legs, only the first gets the "from" text and only the last gets the arrival
        // line. The middle one is its bare step.
        assertEquals(listOf(listOf("Go from Canteen (10 m)"), listOf("Up (10 m)"), listOf("Turn left (10 m)", "Arrive at Library")), (0..2).map { texts(viewModel, it) })
        // Setting the middle of three legs moves the index to 1, which leaves a leg on each side.
        viewModel.currentRouteLeg = route.legs[1]
        assertEquals(1, viewModel.currentLegIndex.get())
        assertTrue(viewModel.hasPreviousLeg.get() && viewModel.hasNextLeg.get())
    }
}

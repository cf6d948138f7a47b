/*
 * Each test opens the map on location "1.01" and starts route planning from the sheet's Directions
 * button. It then picks the canteen as the start and gets directions. The checks read the last UI
 * state, the renderer's route line by reflection, the sheet's texts, and each leg row's icon and
 * text. Stepping between legs must also move the map's floor. routeFromCanteen chains the open,
 * plan, pick and get-directions steps in the order they need.
 */
package com.welbemex.mapspeople.map

import android.view.View
import app.map.route.state.MapItemSelectState
import app.map.route.state.RouteMapUiState
import com.welbemex.mapspeople.R
import com.welbemex.mapspeople.activity.MapsPeopleActivity
import app.resources.drawable2.DrawableIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Directions from the canteen to a meeting room one floor up: the route, its sheet and its legs. */
@RunWith(RobolectricTestRunner::class)
class DirectionsTest : MapJobsTestBase() {

    /**
     * Returns the controller rather than the activity so tests can still drive its lifecycle. The
     * stairs toggle is clicked before Get directions, so the route is requested with it.
     */
    private fun routeFromCanteen(avoidStairs: Boolean = false): ActivityController<MapsPeopleActivity> {
        val map = openMapOn("1.01")
        val planning = openPlanning(map)
        pickStart(planning.get(), "canteen", "Canteen")
        // The toggle is clicked only when avoiding stairs, so the default route may use stairs.
        if (avoidStairs) planning.get().findViewById<View>(R.id.allowStairsButton)!!.performClick()
        getDirections(map, planning)
        return map
    }

    @Test
    fun getDirectionsDrawsTheRouteAndTheSheetShowsTheFirstLegsSteps() {
        val map = routeFromCanteen().get()

        // Getting directions must leave a route state on top of the UI state stack.
        assertTrue(map.dependencies.mapUiStates.states.last() is RouteMapUiState)
        assertNotNull(routeLine(map))
        // The sheet reads the destination first, then the origin.
        assertEquals(listOf("To Meeting room Borealis", "From Canteen"), texts(sheet(map)).take(2))
        // The first leg has two steps, both on the start floor.
        assertEquals(listOf(DrawableIds.maneuver_straight to "Continue straight ahead from Canteen (22 m)",
            DrawableIds.maneuver_turn_right to "Turn right (41 m)"), legRows(map))
    }

    @Test
    fun avoidingStairsTheRouteTakesTheElevator() {
        val map = routeFromCanteen(avoidStairs = true).get()
        // With stairs avoided, the second leg must begin with the elevator.
        map.findViewById<View>(R.id.nextRouteLegButton)!!.performClick()
        settle()

        assertEquals(DrawableIds.maneuver_elevator to "Take elevator to 1st floor (4 m)", legRows(map).first())
        // No visible sheet text may mention stairs.
        assertTrue(texts(sheet(map)).none { "stairs" in it })
    }

    @Test
    fun nextAndPreviousLegStepThroughTheLegsAndTheMapFloorFollows() {
        val map = routeFromCanteen().get()
        val mapControl = map.dependencies.mapController.mapControl
        // The route starts on floor 0, where the canteen is.
        assertEquals(0, mapControl.currentFloorIndex)

        map.findViewById<View>(R.id.nextRouteLegButton)!!.performClick()
        settle()
        // Moving to the next leg moves the map to floor 1, and the floor selector must mark that
        // row.
        assertEquals(1, mapControl.currentFloorIndex)
        assertShownFloorRowSelected(map)
        assertEquals(listOf(DrawableIds.maneuver_stairs to "Take stairs to level 1st floor (8 m)",
            DrawableIds.maneuver_uturn_left to "Turn around (9 m)", DrawableIds.maneuver_turn_left to "Turn left (22 m)",
            DrawableIds.maneuver_stop to "Arrive at Meeting room Borealis"), legRows(map))
        assertTrue(map.findViewById<View>(R.id.previousRouteLegButton)!!.isEnabled)
        // On the last leg, Next is disabled and Previous stays enabled.
        assertFalse(map.findViewById<View>(R.id.nextRouteLegButton)!!.isEnabled)

        map.findViewById<View>(R.id.previousRouteLegButton)!!.performClick()
        settle()
        assertEquals(0, mapControl.currentFloorIndex)
        assertShownFloorRowSelected(map)
        // Back on the first leg, its last step is the right turn again.
        assertEquals("Turn right (41 m)", legRows(map).last().second)
    }

    @Test
    fun closingTheDirectionsClearsTheRouteAndTheItemsSheetReturns() {
        val map = routeFromCanteen().get()
        // Closing the directions sheet must drop the route state.
        sheet(map).findViewById<View>(R.id.closeButton)!!.performClick()
        // The Directions button reappearing shows that the item's sheet is back.
        runUntil { find(sheet(map), "Directions") != null }
        settle()

        assertNull(routeLine(map))
        assertTrue(map.dependencies.mapUiStates.states.last() is MapItemSelectState)
        assertEquals("Meeting room Borealis", texts(sheet(map)).first())
    }

    @Test
    fun backInPlanningReturnsToTheItemsSheet() {
        val map = openMapOn("1.01")
        val planning = openPlanning(map)
        // Back in planning finishes it without a route. closeWhenFinished then destroys planning
        // and resumes the map.
        planning.get().onBackPressed()
        closeWhenFinished(map, planning)
        settle()

        assertTrue(map.get().dependencies.mapUiStates.states.last() is MapItemSelectState)
        assertEquals("Meeting room Borealis", texts(sheet(map.get())).first())
    }
}

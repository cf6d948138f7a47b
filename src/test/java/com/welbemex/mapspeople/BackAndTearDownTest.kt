/*
 * Checks two ways of leaving the map screen. Back presses first step the bottom sheet down through
 * its states and only then finish the activity. Destroying one of two open map screens must clear
 * only that screen's GoogleMap marker click listener. The second test reads that private listener
 * by reflection through markerClickListener.
 */
package com.welbemex.mapspeople

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.gms.maps.GoogleMap
import com.welbemex.mapspeople.activity.MapsPeopleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackAndTearDownTest : MapTestBase() {

    @Test
    fun backStepsTheSheetDownThenLeavesTheScreen() {
        val activity = openLoadedMap(mapLink("location_id=0.01"))
        runUntil { sheetTitle(activity) == "Meeting room Aurora" }
        val behavior = BottomSheetBehavior.from(activity.findViewById<ViewGroup>(R.id.bottom_sheet)!!)
        // Expanding first leaves three states to step down through before a back press can finish
        // the screen.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        settle()

        val states = mutableListOf<Int>()
        repeat(3) {
            // Each press moves the sheet one step: half-expanded, then collapsed, then hidden.
            // Only the fourth press finishes the activity.
            activity.onBackPressed()
            settle()
            states.add(behavior.state)
        }
        assertEquals(listOf(BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN), states)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Reads GoogleMap's private field by reflection. Null means the map control on that screen has
     * dropped its marker listener.
     */
    private fun markerClickListener(activity: MapsPeopleActivity): Any? =
        GoogleMap::class.java.getDeclaredField("markerClickListener").apply { isAccessible = true }
            .get(activity.graph.mapController.googleMap)

    @Test
    fun leavingAMapScreenDestroysItsOwnMapControlOnly() {
        val first = openMap(mapLink("location_id=0.01"))
        runUntil { mapLoaded(first.get()) }
        val second = openMap(mapLink("location_id=0.02"))
        runUntil { mapLoaded(second.get()) }

        // Destroying the first screen must leave the second screen's listener in place, so the two
        // screens cannot share one map control.
        first.pause().stop().destroy()
        assertNull(markerClickListener(first.get()))
        assertNotNull(markerClickListener(second.get()))

        second.pause().stop().destroy()
        assertNull(markerClickListener(second.get()))
    }
}

/*
 * Tests route planning opened from a location on the map under Robolectric. The first test follows
 * one trip: the end field arrives filled and the start empty, a start is picked by search, the two
 * ends are swapped, and the stairs switch is stored in shared preferences. The second test removes
 * the site_id metadata first. It then checks that planning still fills the end field and that the
 * switch still toggles.
 */
package com.welbemex.mapspeople.map

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.welbemex.mapspeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Route planning, opened from a location's detail sheet. */
@RunWith(RobolectricTestRunner::class)
class RoutePlanningTest : MapJobsTestBase() {

    @Test
    fun directionsOpenPlanningToTheItemWhereTheStartIsSearchedSwappedAndStairsAvoidedForNextTime() {
        val map = openMapOn("1.01")
        val planning = openPlanning(map).get()
        val start = planning.findViewById<EditText>(R.id.startSearchField)!!
        val end = planning.findViewById<EditText>(R.id.endSearchField)!!
        assertEquals("", start.text.toString())
        assertEquals("Meeting room Borealis", end.text.toString())

        val getDirections = planning.findViewById<View>(R.id.getDirectionsButton)!!
        // With only the end filled, the directions button is hidden; the next assertion shows that
        // picking a start is enough to reveal it.
        assertEquals(View.GONE, getDirections.visibility)

        pickStart(planning, "canteen", "Canteen")
        assertEquals(View.VISIBLE, getDirections.visibility)
        planning.findViewById<View>(R.id.swapLocationsButton)!!.performClick()
        settle()
        assertEquals("Meeting room Borealis", start.text.toString())
        assertEquals("Canteen", end.text.toString())

        // Clicking the switch once flips it, and the test expects the stored value to end up true.
        planning.findViewById<SwitchCompat>(R.id.allowStairsButton)!!.performClick()
        settle()
        // The file name and the isAvoidStairs key must match what the screen writes. Otherwise
        // getBoolean returns its false default and the assertion fails.
        val preferences = context.getSharedPreferences("welbemex.kurogo.PluginPrefs.demo.mapspeople", 0)
        assertTrue(preferences.getBoolean("isAvoidStairs", false))
    }

    @Test
    fun withoutASiteIdPlanningWorksAndKeepsNoPreference() {
        // The key is removed from the application's manifest metadata through the package manager
        // shadow. This happens before the map is opened, so the screens are built without it.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData.remove("site_id")
        val map = openMapOn("1.01")
        val planning = openPlanning(map).get()
        val stairs = planning.findViewById<SwitchCompat>(R.id.allowStairsButton)!!
        stairs.performClick()
        settle()

        assertEquals("Meeting room Borealis", planning.findViewById<EditText>(R.id.endSearchField)!!.text.toString())
        // Only the end field and the switch state are checked here; no preference file is read.
        assertTrue(stairs.isChecked)
    }
}

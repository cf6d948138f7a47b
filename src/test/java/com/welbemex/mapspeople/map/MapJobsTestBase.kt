package com.welbemex.mapspeople.map

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quadarix.mapssdk.MPDirectionsRenderer
import com.welbemex.mapspeople.MapTestBase
import com.welbemex.mapspeople.R
import com.welbemex.mapspeople.activity.MapsPeopleActivity
import com.welbemex.mapspeople.map.routing.RoutePlanningActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test support for the map screen's route jobs, on top of the map screen's: the program starts from its launcher, a
 * native-plugin link starts the map screen on a location, with the SDK synced from the backend stand-in.
 */
abstract class MapJobsTestBase : MapTestBase() {

    /** The map screen opened by a link to the location with this external id, once its detail sheet shows. */
    protected fun openMapOn(locationId: String): ActivityController<MapsPeopleActivity> {
        val map = openMap(mapLink("location_id=$locationId"))
        runUntil { find(sheet(map.get()), "Directions") != null }
        return map
    }

    protected fun sheet(map: MapsPeopleActivity): ViewGroup = map.findViewById(R.id.bottom_sheet_content_container)!!

    /** The detail sheet's directions button: the map screen starts route planning, which opens with the destination. */
    protected fun openPlanning(map: ActivityController<MapsPeopleActivity>): ActivityController<RoutePlanningActivity> {
        find(sheet(map.get()), "Directions")!!.performClick()
        var started: Intent? = null
        runUntil { started = shadowOf(map.get()).nextStartedActivity; started != null }
        map.pause()
        val planning = Robolectric.buildActivity(RoutePlanningActivity::class.java, started).setup()
        runUntil { planning.get().findViewById<ViewGroup>(R.id.container)!!.childCount > 0 }
        return planning
    }

    /** Types [query] into the start field and picks the result named [name]. */
    protected fun pickStart(planning: RoutePlanningActivity, query: String, name: String) {
        val field = planning.findViewById<EditText>(R.id.startSearchField)!!
        field.requestFocus()
        field.setText(query)
        runUntil { resultRow(planning, name) != null && field.text.toString() == query }
        resultRow(planning, name)!!.performClick()
        runUntil { field.text.toString() == name }
    }

    private fun resultRow(planning: RoutePlanningActivity, name: String) =
        planning.findViewById<ViewGroup>(R.id.searchResultLocations)?.let { find(it, name) }?.parent as View?

    /** Get directions: planning closes and, once the route is in, the map screen shows its directions sheet. */
    protected fun getDirections(map: ActivityController<MapsPeopleActivity>, planning: ActivityController<RoutePlanningActivity>) {
        planning.get().findViewById<View>(R.id.getDirectionsButton)!!.performClick()
        closeWhenFinished(map, planning)
        runUntil { map.get().findViewById<View>(R.id.previousRouteLegButton) != null }
        settle()
    }

    /** The system's part once a screen above the map finishes: it goes, and the map screen comes back. */
    protected fun closeWhenFinished(map: ActivityController<MapsPeopleActivity>, above: ActivityController<*>) {
        runUntil { above.get().isFinishing }
        above.pause().stop().destroy()
        map.resume()
    }

    /** The rows of the leg the directions sheet shows: each step's maneuver icon and text. */
    protected fun legRows(map: MapsPeopleActivity): List<Pair<Int, String>> {
        val pager = find(sheet(map)) { it is ViewPager2 } as ViewPager2
        val page = (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem) as RecyclerView
        assertEquals(pager.width, page.width)
        return (0 until page.childCount).map { page.getChildAt(it) as ViewGroup }.map { row ->
            // A step's text reads beside its icon: it has a width, and its laid-out lines fit its height.
            val text = row.getChildAt(1) as TextView
            assertTrue(text.text.toString(), text.width > 0 && text.layout.height <= text.height)
            (row.findViewById<ImageView>(R.id.maneuerIcon)!!.drawable?.let { shadowOf(it).createdFromResId } ?: 0) to texts(row).single()
        }
    }

    /** The route line the directions renderer draws, null when none. */
    protected fun routeLine(map: MapsPeopleActivity): Any? {
        val renderer = runBlocking { map.dependencies.mapController.getDirectionsRenderer() }
        return MPDirectionsRenderer::class.java.getDeclaredField("routePolyline").apply { isAccessible = true }.get(renderer)
    }

    protected fun find(v: View, test: (View) -> Boolean): View? = when {
        test(v) -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), test) }.firstOrNull()
        else -> null
    }

    protected fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun find(v: View, text: String): View? = find(v) { it is TextView && it !is EditText && it.text.toString() == text }
}

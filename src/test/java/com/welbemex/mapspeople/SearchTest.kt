/*
 * Drives the search screen that the map screen's search button starts. It covers the category
 * list, typed queries and their result rows, ordering by distance from the map's centre, category
 * filtering, picking a result, and leaving by back or up. openSearch builds the search activity
 * from the intent the map screen starts. It records the controller in searchScreens so a test can
 * destroy it later. rows measures and lays out a RecyclerView before reading its children's texts.
 */
package com.welbemex.mapspeople

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.quadarix.mapssdk.QuadaRix
import com.welbemex.mapspeople.activity.MapsPeopleActivity
import com.welbemex.mapspeople.search.SearchMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class SearchTest : MapTestBase() {

    /**
     * Holds controllers in the order the searches were opened. The back-or-up test removes from
     * the front as it closes each one.
     */
    private val searchScreens = mutableListOf<ActivityController<SearchMapActivity>>()

    /** The map screen's search button, and the search screen it starts. */
    private fun openSearch(map: MapsPeopleActivity): SearchMapActivity {
        // Waits for the link's item sheet, so each search starts with that location selected.
        runUntil { sheetTitle(map) == "Meeting room Aurora" }
        map.findViewById<View>(R.id.search_button)!!.performClick()
        var intent: Intent? = null
        // nextStartedActivity takes the intent off the queue as it is read, so the lambda saves it
        // while testing it.
        runUntil { shadowOf(map).nextStartedActivity?.also { intent = it } != null }
        val search = Robolectric.buildActivity(SearchMapActivity::class.java, intent).setup().also { searchScreens.add(it) }.get()
        // Three category rows mean the search screen is ready.
        runUntil { rows(search, R.id.searchResultCategories).size == 3 }
        return search
    }

    /** The texts of each row of the list [listId] shows. */
    private fun rows(search: SearchMapActivity, listId: Int): List<List<String>> {
        val list = search.findViewById<RecyclerView>(listId) ?: return emptyList()
        // An exact 1080 by 1920 measure and layout makes the list lay out its rows, so childCount
        // counts them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Only rows laid out within the 1920-pixel height are counted, so a long result list is
        // cut to those rows.
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /**
     * Unlike the sheet helper in ItemSelectionTest, this keeps button texts and drops each empty
     * text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotEmpty() })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun type(search: SearchMapActivity, query: String) {
        // Setting the text starts the search, and settle lets the results reach the list.
        search.findViewById<EditText>(R.id.searchField)!!.setText(query)
        settle()
    }

    /**
     * A row's first text is its title. Rows with no text are dropped.
     */
    private fun resultTitles(search: SearchMapActivity) = rows(search, R.id.searchResultLocations).mapNotNull { it.firstOrNull() }

    @Test
    fun searchButtonOpensTheSearchScreenWithTheMainMenusCategories() {
        val search = openSearch(openLoadedMap(mapLink("location_id=0.01")))

        assertEquals("Search", search.title)
        assertEquals(listOf(listOf("Meeting rooms"), listOf("Food and drink"), listOf("Facilities")),
            rows(search, R.id.searchResultCategories))
        assertTrue(search.findViewById<EditText>(R.id.searchField)!!.isShown)
    }

    @Test
    fun typingListsTheMatchingLocationsAndNoMatchAnEmptyList() {
        val search = openSearch(openLoadedMap(mapLink("location_id=0.01")))

        type(search, "meeting room")
        runUntil { resultTitles(search).toSet() == setOf("Meeting room Aurora", "Meeting room Borealis") }
        // A result row reads its title, then "0.01".
        assertEquals(listOf("Meeting room Aurora", "0.01"), rows(search, R.id.searchResultLocations).first { it[0] == "Meeting room Aurora" })

        type(search, "swimming pool")
        // A query with no match must empty the list rather than keep the previous rows.
        runUntil { resultTitles(search).isEmpty() }
    }

    @Test
    fun matchesNearTheMapsCentreComeFirst() {
        val map = openLoadedMap(mapLink("location_id=0.01"))
        runUntil { sheetTitle(map) == "Meeting room Aurora" }
        settle()
        // The camera moves to the printer, on another floor and away from Aurora.
        map.graph.mapController.googleMap.moveCamera(CameraUpdateFactory.newLatLng(QuadaRix.getLocationById("poi-1-printer").latLng))
        settle()
        val search = openSearch(map)
        type(search, "in")
        // "in" matches four results. The printer, nearest the moved camera, must come first.
        runUntil { resultTitles(search).size == 4 }
        assertEquals(listOf("Printer", "Main building"), resultTitles(search).take(2))
    }

    @Test
    fun categoryTapFiltersTheLastQueryAndASecondTapClearsIt() {
        val search = openSearch(openLoadedMap(mapLink("location_id=0.01")))
        val rooms = setOf("Meeting room Aurora", "Meeting room Borealis")
        type(search, "meeting room")
        runUntil { resultTitles(search).toSet() == rooms }

        // The second category row is "Food and drink", as the first test's order shows.
        val food = search.findViewById<RecyclerView>(R.id.searchResultCategories)!!.getChildAt(1)
        // The category filters the last query, "meeting room", and no meeting room falls under
        // food and drink. The second tap on the same row clears the filter.
        food.performClick()
        runUntil { resultTitles(search).isEmpty() }

        food.performClick()
        runUntil { resultTitles(search).toSet() == rooms }
    }

    @Test
    fun pickingAResultClosesSearchAndTheMapShowsItsSheet() {
        val map = openLoadedMap(mapLink("location_id=0.01"))
        val search = openSearch(map)
        type(search, "canteen")
        runUntil { resultTitles(search) == listOf("Canteen") }

        search.findViewById<RecyclerView>(R.id.searchResultLocations)!!.getChildAt(0).performClick()
        // Both must hold at once: the search screen is finishing, and the map shows the picked
        // location's sheet.
        runUntil { search.isFinishing && sheetTitle(map) == "Canteen" }
    }

    @Test
    fun backOrUpLeavesSearchAndTheMapIsAsBefore() {
        val mapScreen = openMap(mapLink("location_id=0.01"))
        val map = mapScreen.get()
        runUntil { mapLoaded(map) }
        // Two ways to leave: the back press, and the up action through the home menu item. Each
        // pass opens a fresh search.
        val leaves = listOf<(SearchMapActivity) -> Unit>({ it.onBackPressed() }, { it.onOptionsItemSelected(RoboMenuItem(android.R.id.home)) })
        for (leave in leaves) {
            val search = openSearch(map)
            // Leaving search must remove exactly one entry from this count.
            val states = map.graph.mapUiStates.states.size

            leave(search)
            runUntil { search.isFinishing }
            settle()
            assertEquals(states - 1, map.graph.mapUiStates.states.size)
            assertEquals("Meeting room Aurora", sheetTitle(map))
            // The search screen goes and the map screen is the current one again.
            searchScreens.removeAt(0).pause().stop().destroy()
            // Pausing and resuming puts the map screen back through onResume, as when it returns
            // to the front, before the next pass.
            mapScreen.pause().resume()
        }
    }
}

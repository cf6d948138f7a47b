/*
 * Opens the map screen from links carrying item keys and checks what the selected item shows. The
 * keys are a location id, a venue id, a building id, a custom property name and value, or none.
 * The checks cover the sheet's texts, a camera target inside the item's bounds, the shown floor
 * with its selector row, and a half-expanded sheet. assertFramed holds the checks shared by every
 * link kind. sheetTexts flattens the sheet's views into their non-empty texts in view order.
 */
package com.welbemex.mapspeople

import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welbemex.mapspeople.activity.MapsPeopleActivity
import com.quadarix.mapssdk.PolygonGeometry
import com.quadarix.mapssdk.QuadaRix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemSelectionTest : MapTestBase() {

    private fun sheetState(activity: MapsPeopleActivity): Int =
        BottomSheetBehavior.from(activity.findViewById<ViewGroup>(R.id.bottom_sheet)!!).state

    /** The sheet's texts in view order: title, subtitle rows, description. */
    private fun sheetTexts(activity: MapsPeopleActivity): List<String> =
        texts(activity.findViewById<ViewGroup>(R.id.bottom_sheet_content_container)!!).filter { it.isNotEmpty() }

    /**
     * Walks depth-first in child order. Button is tested before TextView because Button extends
     * TextView, so button labels are left out of the texts.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.Button -> emptyList()
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun locationLinkSelectsTheLocationAndShowsItsSheet() {
        val activity = openLoadedMap(mapLink("location_id=0.01"))
        runUntil { sheetTitle(activity) == "Meeting room Aurora" }
        settle()

        val location = QuadaRix.getLocationById("room-0-01")
        // The assertion fixes the count and order of the sheet's texts, including both "Room 0.01"
        // entries.
        assertEquals(listOf("Meeting room Aurora", "Meeting rooms", "Room 0.01", "Room 0.01"), sheetTexts(activity))
        assertFramed(activity, (location.geometry as PolygonGeometry).latLngBounds, location.floor)
        // The map's own selection of the location is the link's item, not a second one to close back to.
        assertEquals(1, activity.graph.mapUiStates.states.size)
    }

    /** The camera's target lies inside [bounds] and the map shows [floor]. */
    private fun assertFramed(activity: MapsPeopleActivity, bounds: com.google.android.gms.maps.model.LatLngBounds, floor: Int) {
        // Compares floor indices. Callers pass location.floor, the venue's defaultFloor, the
        // building's defaultFloorIndex, or a literal 1.
        assertEquals(floor, activity.graph.mapController.mapControl.currentFloorIndex)
        assertShownFloorRowSelected(activity)
        val target = activity.graph.mapController.googleMap.cameraPosition.target
        // Latitude and longitude are checked separately against the southwest and northeast
        // corners, edges included.
        assertTrue(target.latitude in bounds.southwest.latitude..bounds.northeast.latitude)
        assertTrue(target.longitude in bounds.southwest.longitude..bounds.northeast.longitude)
        // Every framed item, whether location, venue or building, must leave the sheet
        // half-expanded.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, sheetState(activity))
    }

    @Test
    fun venueAndBuildingLinksSelectThemAndShowTheirSheets() {
        // Each call opens its own launcher and map screen. The building map is opened while the
        // venue map is still open.
        val venueMap = openLoadedMap(mapLink("venue_id=V1"))
        runUntil { sheetTitle(venueMap) == "DEMOVENUE" }
        settle()
        val venue = QuadaRix.getVenues().getVenueById("venue1")
        assertFramed(venueMap, venue.latLngBoundingBox, venue.defaultFloor)

        val buildingMap = openLoadedMap(mapLink("building_id=B1"))
        runUntil { sheetTitle(buildingMap) == "Main building" }
        settle()
        val building = QuadaRix.getBuildings().getBuildingById("building1")
        assertFramed(buildingMap, building.latLngBoundingBox, building.defaultFloorIndex)
    }

    @Test
    fun customPropertyLinkSelectsTheLocationWithThatValue() {
        val activity = openLoadedMap(mapLink("custom_property_name=roomCode&custom_property_value=N-101"))
        runUntil { sheetTitle(activity) == "Meeting room Borealis" }
        settle()
        val location = QuadaRix.getLocationById("room-1-01")
        // The floor is given as 1 here rather than read from the location.
        assertFramed(activity, (location.geometry as PolygonGeometry).latLngBounds, 1)
    }

    @Test
    fun linkWithoutItemKeysShowsTheDefaultLocation() {
        // A link with none of the item keys still opens the map, and the map then selects the
        // "Canteen" location.
        val activity = openLoadedMap(mapLink("foo=bar"))
        runUntil { sheetTitle(activity) == "Canteen" }
    }
}

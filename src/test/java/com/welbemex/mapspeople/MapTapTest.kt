/*
 * Taps a marker while a link's location is selected and checks that the tapped location's sheet
 * shows. The close button must then return to the link's item. After a plain tap on the map, the
 * same marker must open its sheet again.
 */
package com.welbemex.mapspeople

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapTapTest : MapTestBase() {

    @Test
    fun markerTapShowsItsSheetAndCloseReturnsToThePreviousItem() {
        val activity = openLoadedMap(mapLink("location_id=0.01"))
        runUntil { sheetTitle(activity) == "Meeting room Aurora" }

        // tapMarker waits for the marker to be drawn, then calls the map's click listener
        // directly.
        tapMarker(activity, "room-0-02")
        runUntil { sheetTitle(activity) == "Canteen" }

        val sheet = activity.findViewById<ViewGroup>(R.id.bottom_sheet_content_container)!!
        val close = sheet.findViewById<View>(R.id.closeButton)!!
        assertEquals(View.VISIBLE, close.visibility)
        // Closing the tapped item's sheet must bring back the sheet of the item selected before
        // it.
        close.performClick()
        runUntil { sheetTitle(activity) == "Meeting room Aurora" }

        // After a map tap the same marker shows its sheet again.
        tapMap(activity, LatLng(55.6801, 12.5809))
        tapMarker(activity, "room-0-02")
        runUntil { sheetTitle(activity) == "Canteen" }
    }
}

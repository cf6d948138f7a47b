/*
 * Checks the map screen's loading dialog. While the SDK loads, the dialog shows a loading message,
 * and once loading completes the map control is ready. When the backend port is closed, the dialog
 * stays, shows an error message and hides its second child.
 */
package com.welbemex.mapspeople

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.mapview.ui.MapInitializationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapScreenTest : MapTestBase() {

    /**
     * The dialog's message is the first child of its root view group.
     */
    private fun message(dialog: MapInitializationDialog) =
        (dialog.requireView() as android.view.ViewGroup).getChildAt(0) as TextView

    @Test
    fun mapScreenShowsTheLoadingDialogUntilTheSdkHasLoaded() {
        val activity = openMap(mapLink("location_id=0.01")).get()
        runUntil { MapInitializationDialog.findDialog(activity)?.view != null }

        assertEquals("Loading the map…", message(MapInitializationDialog.findDialog(activity)!!).text)

        runUntil { mapLoaded(activity) }
        assertTrue(activity.graph.mapController.mapControl.isReady)
    }

    @Test
    fun failedLoadShowsTheErrorInTheDialog() {
        // Must run before openMap so the SDK starts with the closed-port backend URL.
        serverUnreachable()
        val activity = openMap(mapLink("location_id=0.01")).get()
        // Waits for loading to end rather than for the dialog to close, because on failure the
        // dialog stays.
        runUntil { MapInitializationDialog.findDialog(activity)?.viewModel?.isLoading?.get() == false }
        settle()

        val dialog = MapInitializationDialog.findDialog(activity)!!
        assertTrue(message(dialog).text.startsWith("The map could not be loaded: "))
        assertEquals(View.GONE, (dialog.requireView() as ViewGroup).getChildAt(1).visibility)
    }
}

/*
 * Each test opens the map on location "1.01" and taps the location button. Where the permission is
 * held, it feeds the shadow LocationManager a fix. The checks read the GoogleMap's camera target
 * and its my-location flag. tapAndAnswer plays the system's part in the permission prompt. It
 * first grants or denies the permission in the shadow context, then delivers the result to the
 * activity.
 */
package com.welbemex.mapspeople.map

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.welbemex.mapspeople.R
import com.welbemex.mapspeople.activity.MapsPeopleActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map screen's location button: the permission prompt, then the my-location layer and the camera on the device. */
@RunWith(RobolectricTestRunner::class)
class LocateMeTest : MapJobsTestBase() {
    /**
     * The only permission the button asks for, as tapAndAnswer asserts.
     */
    private val permission = Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * A GPS fix stamped with the current time. The camera tests wait for its exact coordinates.
     */
    private val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.6806; longitude = 12.5807; time = System.currentTimeMillis() }

    /**
     * getGoogleMap suspends, so runBlocking waits for the map on the test thread.
     */
    private fun googleMap(map: MapsPeopleActivity): GoogleMap = runBlocking { map.dependencies.mapController.getGoogleMap() }

    /** Taps the location button, which asks for the permission; the user answers. */
    private fun tapAndAnswer(map: MapsPeopleActivity, granted: Boolean) {
        map.findViewById<View>(R.id.location_button)!!.performClick()
        // Gives the request code and permissions that are echoed back in the result.
        val request = shadowOf(map).lastRequestedPermission
        assertArrayEquals(arrayOf(permission), request.requestedPermissions)
        // The shadow context's permission is set before the result is delivered, so any check the
        // activity makes on the result sees the answer.
        if (granted) shadowOf(context).grantPermissions(permission) else shadowOf(context).denyPermissions(permission)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // One result per requested permission, matching the single-element array.
        map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        settle()
    }

    @Test
    fun onceGrantedTheMapShowsTheUserAndTheCameraMovesToThem() {
        val map = openMapOn("1.01").get()
        tapAndAnswer(map, granted = true)
        // The fix is sent only after the answer, and the camera must then move to its coordinates.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(fix)

        // Compares the camera target by exact equality with the fix's coordinates.
        runUntil { googleMap(map).cameraPosition.target == LatLng(55.6806, 12.5807) }
        assertTrue(googleMap(map).isMyLocationEnabled)
    }

    @Test
    fun withThePermissionHeldEachTapLocatesTheUserWithoutAsking() {
        // The permission is granted before the screen opens, so no tap should prompt.
        shadowOf(context).grantPermissions(permission)
        val map = openMapOn("1.01").get()
        map.findViewById<View>(R.id.location_button)!!.performClick()
        // Both taps must locate the user without a prompt, so lastRequestedPermission stays null.
        map.findViewById<View>(R.id.location_button)!!.performClick()
        settle()
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(fix)

        runUntil { googleMap(map).cameraPosition.target == LatLng(55.6806, 12.5807) }
        assertTrue(googleMap(map).isMyLocationEnabled)
        assertNull(shadowOf(map).lastRequestedPermission)
    }

    @Test
    fun deniedLeavesTheMapAsItWas() {
        val map = openMapOn("1.01").get()
        // Lets the camera finish its first move before its position is recorded.
        settle()
        val camera = googleMap(map).cameraPosition
        tapAndAnswer(map, granted = false)

        assertFalse(googleMap(map).isMyLocationEnabled)
        // A denied answer must leave the camera exactly where it was.
        assertEquals(camera, googleMap(map).cameraPosition)
    }
}

/*
 * Click handler that locates the user at once when location permission is already held. Otherwise
 * it first requests fine location permission.
 */
package app.map.ui

import android.Manifest
import android.view.View
import app.util.PermissionHelper
import com.welbemex.mapspeople.activity.MapsPeopleActivity

class LocationPermissionClickListener(
    private val mapsPeopleActivity: MapsPeopleActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without location permission, ask for it first and locate the user once it is granted.
        if (!mapsPeopleActivity.hasLocationPermission(mapsPeopleActivity)) {
            // In this branch locating happens only through the grant callback, which runs this
            // action after enabling the location indicator. A denial does nothing.
            val onPermissionGranted = ActivityRefreshAction(mapsPeopleActivity)
            PermissionHelper.requestPermission(
                mapsPeopleActivity,
                Manifest.permission.ACCESS_FINE_LOCATION,
                PermissionRequestCallback(mapsPeopleActivity, onPermissionGranted),
            )
        } else {
            mapsPeopleActivity.locateUser()
        }
    }
}

/*
 * Starts locating the user through the activity each time it is invoked.
 */
package app.map.ui

import com.welbemex.mapspeople.activity.MapsPeopleActivity

class ActivityRefreshAction(private val mapsPeopleActivity: MapsPeopleActivity) : () -> Unit {
    override fun invoke() {
        mapsPeopleActivity.locateUser()
    }

}

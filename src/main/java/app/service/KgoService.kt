package app.service

import android.app.Activity

/**
 * A bound service told which page an activity shows when the activity starts.
 */
interface KgoService {
    fun onActivityStarted(activity: Activity, url: String?)
}

/*
 * Locks each newly current activity to portrait unless the is_tablet boolean resource is true. The
 * constructor registers a property-changed callback on the lifecycle monitor. That callback reacts
 * only to changes of the currentActivity field, reads the activity back from the monitor and sets
 * its requested orientation. If the platform rejects the request with IllegalStateException, it
 * logs a warning instead of crashing.
 */
package app.activity

import android.content.pm.ActivityInfo
import android.util.Log
import androidx.databinding.Observable
import welbemex.kurogo.BR
import welbemex.kurogo.R
import welbemex.kurogo.activity.ActivityLifecycleMonitor
import welbemex.kurogo.extensions.addOnPropertyChangedListener

internal class ActivityOrientationLocker(
    private val activityLifecycleMonitor: ActivityLifecycleMonitor
) {
    init {
        activityLifecycleMonitor.addOnPropertyChangedListener(OrientationLockCallback())
    }

    companion object {
        /**
         * take(23) keeps the log tag within the 23-character limit; this 25-character name becomes
         * "ActivityOrientationLock".
         */
        val TAG = "ActivityOrientationLocker".take(23)
    }

    private inner class OrientationLockCallback : (Observable?, Int) -> Unit {

        override fun invoke(observable: Observable?, fieldId: Int) {
            if (fieldId == BR.currentActivity) {
                val activity = activityLifecycleMonitor.currentActivity
                // The monitor can report no current activity, for example between activities;
                // nothing is changed then.
                if (activity != null) {
                    // phones are locked to portrait, tablets keep their orientation
                    val res = activity.resources
                    val isTablet = res.getBoolean(R.bool.is_tablet)
                    if (!isTablet) {
                        try {
                            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        } catch (e: IllegalStateException) {
                            Log.w(
                                TAG, "Unable to lock orientation, message: ${e.message}"
                            )
                        }
                    }
                }
            }
        }

    }
}

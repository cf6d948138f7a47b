package welbemex.kurogo.location

import android.app.Activity
import welbemex.kurogo.activity.ActivityLifecycleMonitor

/**
 * Owns location manager updates ([locationManagerLocationUpdates]): they pause while no activity
 * is in the foreground.
 */
class LocationManagerLocationProvider(val activityLifecycle: ActivityLifecycleMonitor)

/**
 * Owns fused location updates ([playServicesLocationUpdates]): they start once an activity is
 * there and pause while none is in the foreground.
 */
class PlayServicesLocationProvider(val activityLifecycle: ActivityLifecycleMonitor) {
    suspend fun awaitActivity(): Activity = activityLifecycle.getActivity()
}

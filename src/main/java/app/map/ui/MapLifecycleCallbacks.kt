/*
 * Application-wide lifecycle hook. Its only action is to pass a destroyed MapsPeopleActivity to
 * the destroyMapControl function it was given.
 */
package app.map.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.welbemex.mapspeople.activity.MapsPeopleActivity

class MapLifecycleCallbacks(
    private val destroyMapControl: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {

    /**
     * All other lifecycle events are deliberately left empty.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // A destroyed activity of any other type never reaches destroyMapControl.
        if (activity is MapsPeopleActivity) {
            destroyMapControl(activity)
        }
    }
}

/*
 * Tracks the current AppCompatActivity and the number of started activities from the platform
 * lifecycle callbacks, and exposes both as data-binding properties. Create, resume and start cache
 * the activity; stop and destroy clear it only if it is the one held. Start and stop move a
 * running count, and each count update also sets the foreground flag. getActivity returns the
 * cached activity, or suspends on a deferred that the next cached activity completes. The helpers
 * that change this state are @Synchronized on the instance.
 */
package welbemex.kurogo.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.binding.ObservableDelegate
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import welbemex.kurogo.BR

class ActivityLifecycleMonitor : Application.ActivityLifecycleCallbacks, BaseObservable() {

    /**
     * Count of activities started and not yet stopped; it changes only through
     * set_runningActivityCount.
     */
    private var _runningActivityCount: Int = 0

    @get:Bindable val runningActivityCount: Int
        get() = _runningActivityCount

    /**
     * Set only from set_runningActivityCount as count > 0, so a count of 1 gives true and 0 gives
     * false.
     */
    @get:Bindable var isActivityInForeground: Boolean by ObservableDelegate(BR.activityInForeground, false, null)
        private set

    @get:Bindable var currentActivity: AppCompatActivity? by ObservableDelegate<AppCompatActivity?>(BR.currentActivity, null, null)
        private set

    private var waitForActivityDeferred: CompletableDeferred<AppCompatActivity>? = null

    /**
     * Skips non-AppCompat activities and ones that are finishing or destroyed; otherwise stores
     * the activity and wakes any waiter.
     */
    @Synchronized
    private fun cacheActivity(activity: Activity) {
        (activity as? AppCompatActivity)
            ?.takeUnless { it.isFinishing || it.isDestroyed }
            ?.also { compatActivity ->
                currentActivity = compatActivity
                waitForActivityDeferred?.complete(compatActivity)
                // Dropped after completion so a later wait creates a fresh deferred.
                waitForActivityDeferred = null
            }
    }

    @Synchronized
    private fun clearActivity(activity: Activity) {
        // Compares against the held activity so a late stop of an older activity does not wipe a
        // newer one that has already started.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    @Synchronized private fun set_runningActivityCount(new: Int) {
        val old = _runningActivityCount
        _runningActivityCount = new
        if (old != new) {
            notifyPropertyChanged(BR.runningActivityCount)
        }
        // Assigned on every call, even when the count did not change.
        isActivityInForeground = new > 0
    }

    /**
     * Returns the current activity, suspending until one is available.
     */
    suspend fun getActivity(): AppCompatActivity = coroutineScope {
        // Falls back to the shared deferred only when no activity is cached yet.
        currentActivity ?: pendingActivity().await()
    }

    /**
     * Rechecks under the lock and reuses an existing deferred, so concurrent callers await the
     * same one.
     */
    @Synchronized
    private fun pendingActivity(): CompletableDeferred<AppCompatActivity> =
        currentActivity?.let { CompletableDeferred(it) }
            ?: waitForActivityDeferred
            ?: CompletableDeferred<AppCompatActivity>().also { waitForActivityDeferred = it }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        cacheActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        clearActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        cacheActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        cacheActivity(activity)
        // Caching comes before the count change, so observers of the foreground flag already see
        // the new current activity.
        set_runningActivityCount(_runningActivityCount + 1)
    }

    override fun onActivityStopped(activity: Activity) {
        // Clears before decrementing, so when the flag turns false the stopped activity is no
        // longer current.
        clearActivity(activity)
        set_runningActivityCount(_runningActivityCount - 1)
    }

    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {}
}

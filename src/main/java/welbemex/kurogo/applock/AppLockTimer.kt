package welbemex.kurogo.applock

import androidx.databinding.Observable
import app.applock.AppLockTimerTask
import welbemex.kurogo.BR
import welbemex.kurogo.activity.ActivityLifecycleMonitor
import java.util.Timer
import java.util.TimerTask

/**
 * Manages the timer used for [AppLockTimerTask]
 *
 * @param activityLifecycleMonitor Used to start/stop the timer depending on if the app is in the background
 * @param appLockRepository Used to check for the timeout length
 */
class AppLockTimer(
    activityLifecycleMonitor: ActivityLifecycleMonitor,
    internal val appLockRepository: AppLockRepository
) {

    /**
     * Created on the first background transition that has a timeout, so no timer thread exists
     * before then.
     */
    private val timer by lazy { Timer() }
    private var timerTask: TimerTask? = null

    init {
        activityLifecycleMonitor.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.activityInForeground) {
                    if (activityLifecycleMonitor.isActivityInForeground) {
                        // activity enter foreground, cancel the timeout
                        cancelTimeout()
                    } else {
                        // Uses the same monitor as cancelTimeout, so scheduling and cancelling do
                        // not interleave.
                        synchronized(this@AppLockTimer) {
                            appLockRepository.getMinimumAppLockTimeInMillis()?.let { timerDuration ->
                                val newTimerTask = AppLockTimerTask(this@AppLockTimer)
                                // The handle is kept so that returning to the foreground can
                                // cancel this task.
                                timerTask = newTimerTask
                                timer.schedule(newTimerTask, timerDuration)
                            }
                        }
                    }
                }
            }
        })
    }

    @Synchronized
    fun cancelTimeout() {
        // Cancelling an already-run task does nothing, and nulling the handle makes repeated calls
        // harmless.
        timerTask?.cancel()
        timerTask = null
    }
}

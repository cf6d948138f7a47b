/*
 * Timer task that, while holding the timer's lock, reports a timeout to the repository and then
 * cancels the timeout.
 */
package app.applock

import java.util.TimerTask
import welbemex.kurogo.applock.AppLockTimer

internal class AppLockTimerTask(private val timer: AppLockTimer) : TimerTask() {

    override fun run() {
        synchronized(timer) {
            timer.appLockRepository.onTimeout()
            timer.cancelTimeout()
        }
    }
}

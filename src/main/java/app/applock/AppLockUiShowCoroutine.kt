package app.applock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import welbemex.kurogo.applock.AppLockUi

/**
 * Coroutine body of AppLockUi.show(): waits for the current activity,
 * then runs the lock prompt flow on the main thread.
 */
internal class AppLockUiShowCoroutine(private val ui: AppLockUi, private val screenNames: List<String>) {

    suspend fun run() {
        // The activity is read once. This prompt stays bound to it even if another activity
        // becomes current later.
        val currentActivity = ui.activityLifecycleMonitor.getActivity()

        // this is the bulk of the lock algorithm flow, running on the Main thread
        withContext(Dispatchers.Main) {
            AppLockUiShowInnerCoroutine(ui, currentActivity, screenNames).run()
        }
    }
}

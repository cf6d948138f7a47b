package app.entrypoint

import android.app.Activity

class MapControlDestroyer(private val owner: EntryPointDependenciesImpl) : (Activity) -> Unit {
    /**
     * Destroys the map control only with the map screen whose fragment the owner attached, and
     * then unregisters the owner's callbacks.
     */
    override fun invoke(activity: Activity) {
        if (activity === owner.mapActivity) {
            owner.mapController.mapControl.onDestroy()
            activity.application.unregisterActivityLifecycleCallbacks(owner.mapComponentActivityLifecycleCallbacks)
        }
    }
}

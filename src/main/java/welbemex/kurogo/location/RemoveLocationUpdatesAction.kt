/*
 * Teardown run by awaitClose. It stops LocationManager updates for listener and detaches the
 * foreground callback, so a later foreground change cannot restart updates.
 */
package welbemex.kurogo.location

import android.location.LocationListener
import android.location.LocationManager
import androidx.databinding.Observable

class RemoveLocationUpdatesAction(
    private val manager: LocationManager,
    private val listener: LocationListener,
    private val owner: LocationManagerLocationProvider,
    private val callback: Observable.OnPropertyChangedCallback
): () -> Unit {
    override fun invoke() {
        manager.removeUpdates(listener)
        owner.activityLifecycle.removeOnPropertyChangedCallback(callback)
    }
}

/*
 * Teardown for the Play services location stream, passed to awaitClose. Invoking it stops fused
 * location updates for locationCallback on client and unregisters callback from the owner's
 * activityLifecycle.
 */
package welbemex.kurogo.location

import androidx.databinding.Observable
import com.google.android.gms.location.FusedLocationProviderClient

/**
 * Detaches callback too, so later foreground changes stop requesting or removing updates.
 */
class RemovePlayServicesUpdatesAction(
    private val client: FusedLocationProviderClient,
    private val locationCallback: LocationResultHandler,
    private val owner: PlayServicesLocationProvider,
    private val callback: Observable.OnPropertyChangedCallback
): () -> Unit {
    override fun invoke() {
        client.removeLocationUpdates(locationCallback)
        owner.activityLifecycle.removeOnPropertyChangedCallback(callback)
    }
}

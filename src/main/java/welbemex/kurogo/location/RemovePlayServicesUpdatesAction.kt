package welbemex.kurogo.location

import androidx.databinding.Observable
import b4.a_2

/**
 * Detaches callback too, so later foreground changes stop calling client.f or client.e.
 */
class RemovePlayServicesUpdatesAction(
    private val client: a_2,
    private val locationCallback: LocationResultHandler,
    private val owner: PlayServicesLocationProvider,
    private val callback: Observable.OnPropertyChangedCallback
): () -> Unit {
    override fun invoke() {
        client.e(locationCallback)
        owner.activityLifecycle.removeOnPropertyChangedCallback(callback)
    }
}

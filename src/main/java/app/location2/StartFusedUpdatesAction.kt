/*
 * Starts fused updates delivered on the main looper. The compareAndSet makes repeat calls no-ops
 * until a stop resets started.
 */
package app.location2

import android.os.Looper

class StartFusedUpdatesAction(

    private val source: FusedLocationSource

) : () -> Unit {

    override fun invoke() {

        if (source.started.compareAndSet(false, true)) {
            source.client.value.requestLocationUpdates(
                source.locationRequest.value,
                source,
                Looper.getMainLooper()
            )
        }
    }
}

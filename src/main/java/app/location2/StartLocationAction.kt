/*
 * Starts platform location updates for a SystemLocationSource on the main looper, once per started
 * and stopped cycle.
 */
package app.location2

import android.location.LocationManager
import android.os.Looper

class StartLocationAction(

    private val source: SystemLocationSource

) : () -> Unit {

    override fun invoke() {

        // Prefer GPS, fall back to the network provider
        val provider = source.locationManager?.allProviders.orEmpty().let { candidates ->

            when (LocationManager.GPS_PROVIDER in candidates) {

                true -> LocationManager.GPS_PROVIDER
                else -> when (LocationManager.NETWORK_PROVIDER in candidates) {
                    true -> LocationManager.NETWORK_PROVIDER
                    else -> null
                }
            }
        }

        // With neither the GPS nor the network provider, or no LocationManager (giving an empty
        // list), provider is null and started stays false, so a later call can retry.
        if (provider != null && source.started.compareAndSet(false, true)) {

            // Only interval and minimumDistance are passed; fastestInterval is not used by this
            // call.
            source.locationManager?.requestLocationUpdates(
                provider,
                source.config.interval,
                source.config.minimumDistance,
                source,
                Looper.getMainLooper()
            )
        }
    }
}

/*
 * Streams fixes from a LocationManager provider into a coroutine producer and ties the
 * subscription to the activity's foreground state. Each fix passes from the listener through
 * LocationUpdateHandler into the channel as LocationUpdate.NewLocation. A property callback on the
 * owner's activityLifecycle requests updates again when the activity comes to the foreground and
 * removes them when it leaves. The function then suspends in awaitClose until the producer closes.
 */
package welbemex.kurogo.location

import android.location.LocationManager
import android.os.Looper
import androidx.databinding.Observable
import welbemex.kurogo.BR
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<LocationUpdate>.locationManagerLocationUpdates(
    owner: LocationManagerLocationProvider,
    locationManager: LocationManager,
    locationProvider: String,
    locationRequestConfig: LocationRequestConfig
) {
    val locationUpdateHandler = LocationUpdateHandler(this)
    val locationCallback = LocationCallbackBlock(locationUpdateHandler, null, null, null)
    // Pause updates while the activity is in the background
    val callback = object: Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (propertyId == BR.activityInForeground) {
                if (owner.activityLifecycle.isActivityInForeground) {
                    // Each foreground signal repeats the request with the same listener and
                    // settings: a minimum time of intervalMillis milliseconds, a minimum distance
                    // of smallestDisplacement metres, and delivery on the main looper.
                    locationManager.requestLocationUpdates(
                        locationProvider,
                        locationRequestConfig.intervalMillis,
                        locationRequestConfig.smallestDisplacement,
                        locationCallback,
                        Looper.getMainLooper()
                    )
                } else {
                    locationManager.removeUpdates(locationCallback)
                }
            }
        }
    }
    // The first request is made whatever the current foreground state; foreground changes are
    // handled only after callback is attached below.
    locationManager.requestLocationUpdates(
        locationProvider,
        locationRequestConfig.intervalMillis,
        locationRequestConfig.smallestDisplacement,
        locationCallback,
        Looper.getMainLooper()
    )
    owner.activityLifecycle.addOnPropertyChangedCallback(callback)

    // Teardown both removes locationCallback from locationManager and detaches callback; it is
    // run by awaitClose when this producer closes.
    RemoveLocationUpdatesAction(
        locationManager,
        locationCallback,
        owner,
        callback
    ).also { awaitClose(it) }
}

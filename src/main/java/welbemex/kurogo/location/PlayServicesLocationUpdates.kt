package welbemex.kurogo.location

import android.os.Looper
import androidx.databinding.Observable
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import welbemex.kurogo.BR
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<LocationUpdate>.playServicesLocationUpdates(
        owner: PlayServicesLocationProvider,
        locationRequest: LocationRequest
) {
    // Suspends until awaitActivity returns; only its application context is passed to the client.
    val applicationContext = owner.awaitActivity().applicationContext
    val client = FusedLocationProviderClient(applicationContext)
    val locationCallback = LocationResultHandler(this)
    // Pause updates while the activity is in the background
    val callback = object: Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Changes to any other property are ignored.
            if (propertyId == BR.activityInForeground) {
                if (owner.activityLifecycle.isActivityInForeground) {
                    client.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                } else {
                    client.removeLocationUpdates(locationCallback)
                }
            }
        }
    }
    // Updates are requested at start whatever the foreground state, before callback is attached.
    client.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    owner.activityLifecycle.addOnPropertyChangedCallback(callback)

    RemovePlayServicesUpdatesAction(
        client,
        locationCallback,
        owner,
        callback
    ).also { awaitClose(it) }
}

package welbemex.kurogo.location

import android.os.Looper
import androidx.databinding.Observable
import b4.a_2
import com.google.android.gms.location.LocationRequest
import welbemex.kurogo.BR
import t7.n_2
import t7.p_2

suspend fun p_2<LocationUpdate>.playServicesLocationUpdates(
        owner: PlayServicesLocationProvider,
        locationRequest: LocationRequest
) {
    // Suspends until awaitActivity returns; only its application context is passed to a_2.
    val applicationContext = owner.awaitActivity().applicationContext
    val client = a_2(applicationContext)
    val locationCallback = LocationResultHandler(this)
    // Pause updates while the activity is in the background
    val callback = object: Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Changes to any other property are ignored.
            if (propertyId == BR.activityInForeground) {
                if (owner.activityLifecycle.isActivityInForeground) {
                    client.f(locationRequest, locationCallback, Looper.getMainLooper())
                } else {
                    client.e(locationCallback)
                }
            }
        }
    }
    // client.f runs at start whatever the foreground state, before callback is attached.
    client.f(locationRequest, locationCallback, Looper.getMainLooper())
    owner.activityLifecycle.addOnPropertyChangedCallback(callback)

    RemovePlayServicesUpdatesAction(
        client,
        locationCallback,
        owner,
        callback
    ).also { n_2.a(this, it) }
}

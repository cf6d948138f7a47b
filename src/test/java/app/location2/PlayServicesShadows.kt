/*
 * Robolectric shadows that make Play services report success and turn the fused location client
 * into a recorder. requestLocationUpdates keeps each callback in a shared list, and
 * removeLocationUpdates drops it; both answer with a task that has already finished. A test calls
 * deliver to push locations through every recorded callback. The list outlives a test, so it has
 * to be cleared between tests. location builds a fix stamped with the current time.
 */
package app.location2

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test stand-ins for a device with Google Play services: it is there, and its fused location
 * client keeps the callbacks it is given so a test can hand them locations.
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocationProviderClient {
    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        callbacks.add(callback)
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        callbacks.remove(callback)
        return Tasks.forResult(null)
    }

    companion object {
        val callbacks = mutableListOf<LocationCallback>()

        /**
         * Works on a copy, so a callback that removes itself while being called leaves the loop
         * intact. Every callback gets the same batch in one LocationResult.
         */
        fun deliver(vararg locations: Location) =
            callbacks.toList().forEach { it.onLocationResult(LocationResult.create(locations.toList())) }
    }
}

fun location(provider: String, latitude: Double, longitude: Double) = Location(provider).apply {
    this.latitude = latitude
    this.longitude = longitude
    time = System.currentTimeMillis()
}

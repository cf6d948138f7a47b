/*
 * A Play services location callback that forwards the newest location of each result into a
 * producer channel.
 */
package welbemex.kurogo.location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope

class LocationResultHandler(
        private val producer: ProducerScope<LocationUpdate>
): LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult?) {
        // A null result, or one with no last location, sends nothing; trySend does not suspend,
        // and its result is not inspected.
        locationResult?.lastLocation?.also { producer.trySend(LocationUpdate.NewLocation(it)) }
    }
}

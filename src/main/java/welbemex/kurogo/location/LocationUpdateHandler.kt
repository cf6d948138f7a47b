/*
 * A function object that sends each non-null location into a producer channel as NewLocation; null
 * is dropped.
 */
package welbemex.kurogo.location

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope

class LocationUpdateHandler(private val producer: ProducerScope<LocationUpdate>): (Location?) -> Unit {
    override fun invoke(location: Location?) {
        location?.also { producer.trySend(LocationUpdate.NewLocation(it)) }
    }
}

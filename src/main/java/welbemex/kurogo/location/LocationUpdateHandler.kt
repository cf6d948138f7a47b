package welbemex.kurogo.location

import android.location.Location
import t7.p_2

class LocationUpdateHandler(private val producer: p_2<LocationUpdate>): (Location?) -> Unit {
    /**
     * Null locations are dropped; only non-null ones are sent as NewLocation.
     */
    override fun invoke(location: Location?) {
        location?.also { producer.r(LocationUpdate.NewLocation(it)) }
    }
}

package welbemex.kurogo.location

import b4.b_2
import com.google.android.gms.location.LocationResult
import t7.p_2

class LocationResultHandler(
        private val producer: p_2<LocationUpdate>
): b_2() {

    /**
     * Null results or results without lastLocation are dropped; only lastLocation is forwarded,
     * not the other locations in the result.
     */
    override fun d(locationResult: LocationResult?) {
        locationResult?.lastLocation?.also { producer.r(LocationUpdate.NewLocation(it)) }
    }
}

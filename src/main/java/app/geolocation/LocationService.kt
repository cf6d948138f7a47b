package app.geolocation

import android.content.Context
import app.events.SelfRemovingListener
import app.location2.LocationWrapper
import com.google.android.gms.location.LocationListener

/**
 * Hands out single locations of the device, from the fused client when Play services is present
 * and from the system location manager otherwise ([LocationWrapper]).
 */
class LocationService private constructor() {

    /**
     * The listener gets the next location, once.
     */
    fun requestLocation(context: Context, listener: LocationListener) {
        val source = LocationWrapper(context)
        source.addListener(SelfRemovingListener(listener::onLocationChanged, source))
    }

    companion object {
        private val instance = LocationService()

        @JvmStatic
        fun get() = instance
    }
}

/*
 * Keeps the latest GPS fix in lastLocation once startTracking has registered this object with the
 * location manager; nothing is stored before that call.
 */
package app.manager

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import welbemex.kurogo.application.KurogoApplication

/**
 * Follows the device's location from the location manager once tracking has started.
 */
class LocationTracker private constructor() : LocationListener {

    var lastLocation: Location? = null
        private set

    private var tracking = false

    fun isTracking() = tracking

    /**
     * Location permission must already be granted, since this method does not check it.
     */
    @SuppressLint("MissingPermission")
    fun startTracking() {
        val manager = KurogoApplication.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asks for updates at most every five seconds, with no minimum distance between them.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0f, this)
        tracking = true
    }

    override fun onLocationChanged(location: Location) {
        lastLocation = location
    }

    companion object {
        private const val MIN_TIME_MS = 5000L
        private val instance = LocationTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}

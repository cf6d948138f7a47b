/*
 * Suspends until the location stream delivers one location, then shows that point on the map and
 * returns it.
 */
package app.map.location

import android.location.Location
import app.events.SelfRemovingListener
import app.location2.LocationSource
import app.mapview.ui.MapViewUi
import com.google.android.gms.maps.model.LatLng
import kotlin.coroutines.suspendCoroutine

class UserLocator(
    private val locationStream: LocationSource,
    private val mapViewUi: MapViewUi
) {

    suspend fun locateUser(): Location {
        // suspendCoroutine is neither cancellable nor time-limited, so locateUser stays suspended
        // until some location arrives.
        val location = suspendCoroutine<Location> { continuation ->
            locationStream.addListener(
                SelfRemovingListener(
                    listener = LocationUpdateHandler(continuation),
                    registry = locationStream
                )
            )
        }
        val latLng = LatLng(location.latitude, location.longitude)
        mapViewUi.showLocation(latLng, true)
        return location
    }

}

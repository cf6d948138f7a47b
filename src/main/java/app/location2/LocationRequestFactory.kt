/*
 * Builds the fused LocationRequest from the owner's config, with interval and fastest interval in
 * milliseconds and smallest displacement in meters.
 */
package app.location2

import com.google.android.gms.location.LocationRequest

class LocationRequestFactory(

    private val owner: FusedLocationSource

) : () -> LocationRequest {

    override fun invoke() = LocationRequest().apply {

        setInterval(owner.config.interval)
        setFastestInterval(owner.config.fastestInterval)
        setSmallestDisplacement(owner.config.minimumDistance)
    }
}

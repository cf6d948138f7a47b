/*
 * Picks one LocationSource at construction: fused when Play services reports success, and the
 * platform source otherwise. Listener calls are forwarded to it unchanged.
 */
package app.location2

import android.content.Context
import android.location.Location
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class LocationWrapper(
    context: Context,
    config: LocationSource.Config = defaultConfig,
) : LocationSource {

    companion object {

        /**
         * One update a minute, at most one every 10 seconds, and only after moving 500 meters.
         */
        private val defaultConfig = LocationSource.Config(
            interval = 60_000,
            fastestInterval = 10_000,
            minimumDistance = 500F
        )
    }

    // Fused provider when Google Play services is present, the platform LocationManager otherwise
    private val delegate: LocationSource = when (isGMSCoreAvailable(context)) {
        true -> FusedLocationSource(context, config)
        false -> SystemLocationSource(context, config)
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other code, such as for missing or outdated Play
     * services, selects the system source.
     */
    private fun isGMSCoreAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    override fun addListener(callback: (Location) -> Unit) {
        delegate.addListener(callback)
    }

    override fun removeListener(callback: (Location) -> Unit) {
        delegate.removeListener(callback)
    }
}

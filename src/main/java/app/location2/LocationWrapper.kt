package app.location2

import android.content.Context
import android.location.Location

class LocationWrapper(
    context: Context,
    config: LocationSource.Config = defaultConfig,
) : LocationSource {

    companion object {

        /**
         * Defaults: updates about every 60 s, never faster than every 10 s, and only after moving
         * at least 500 m.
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
     * Listener calls go to whichever source was picked at construction; that choice is never
     * revisited.
     */
    override fun addListener(callback: Callback<Location>) {
        delegate.addListener(callback)
    }

    override fun removeListener(callback: Callback<Location>) {
        delegate.removeListener(callback)
    }
}

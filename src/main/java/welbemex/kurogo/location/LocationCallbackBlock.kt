/*
 * Forwards each LocationListener callback to the block given for it. onLocation is required and
 * receives every new location, while the provider and flush events go only to blocks that were
 * passed.
 */
package welbemex.kurogo.location

import android.location.Location
import android.location.LocationListener

/**
 * A location manager listener made of blocks; a null block ignores its event.
 */
class LocationCallbackBlock(
    private val onLocation: (Location?) -> Unit,
    private val onProviderEnabled: ((String) -> Unit)?,
    private val onProviderDisabled: ((String) -> Unit)?,
    private val onFlushComplete: ((Int) -> Unit)?
) : LocationListener {

    /**
     * The location is non-null here, even though the block's parameter type allows null.
     */
    override fun onLocationChanged(location: Location) = onLocation(location)

    override fun onProviderEnabled(provider: String) {
        onProviderEnabled?.invoke(provider)
    }

    override fun onProviderDisabled(provider: String) {
        onProviderDisabled?.invoke(provider)
    }

    /**
     * Passes the flush's request code through unchanged.
     */
    override fun onFlushComplete(requestCode: Int) {
        onFlushComplete?.invoke(requestCode)
    }
}

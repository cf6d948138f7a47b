/*
 * Adapts a location listener to a suspended coroutine and resumes it with the location it
 * receives, which may be null.
 */
package app.location

import android.location.Location
import com.google.android.gms.location.LocationListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LocationCallbackAdapter(
    private val continuation: CancellableContinuation<Location?>
) : LocationListener {
    override fun onLocationChanged(location: Location?) {
        // Prevents a second resume, which would throw.
        if (continuation.isActive) {
            continuation.resume(location)
        }
    }
}

package app.location

import android.location.Location
import e.d.a.a.g.c_2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LocationCallbackAdapter(
    private val continuation: CancellableContinuation<Location?>
) : c_2 {
    override fun onLocationChanged(location: Location?) {
        // Only the first update resumes; later updates, or any after cancellation, are dropped.
        if (continuation.isActive) {
            continuation.resume(location)
        }
    }
}

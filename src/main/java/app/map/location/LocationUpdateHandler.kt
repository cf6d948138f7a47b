/*
 * Resumes a waiting coroutine with a location. A second invoke on the same continuation throws
 * IllegalStateException.
 */
package app.map.location

import android.location.Location
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LocationUpdateHandler(
    private val continuation: Continuation<Location>
) : (Location) -> Unit {

    override fun invoke(location: Location) {
        continuation.resume(location)
    }

}

/*
 * Suspends the caller until the location service gives a location to an adapter that wraps this
 * coroutine's continuation.
 */
package app.location

import android.content.Context
import android.location.Location
import app.geolocation.LocationService
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun awaitLocation(context: Context) = suspendCancellableCoroutine<Location?> { continuation ->
    LocationService.get().requestLocation(
        context,
        LocationCallbackAdapter(
            continuation
        )
    )
}

package app.location

import android.content.Context
import android.location.Location
import kotlinx.coroutines.withTimeoutOrNull

suspend fun requestLocation(
    onLocation: (Location?) -> Unit,
    context: Context,
    timeoutMillis: Long
) {
    // The callback receives null when no location arrives before the timeout.
    val location = withTimeoutOrNull(timeoutMillis) {
        awaitLocation(context)
    }
    // A null reported by the provider is passed on the same way as a timeout.
    onLocation(location)
}

/*
 * Feeds fused-provider location updates into a listener registry. The registry's onOneRemaining
 * and onEmpty hooks start and stop the Play services request. From each LocationResult, only the
 * newest fix is emitted to listeners. The client and request are created lazily and shared with
 * the start and stop actions through public fields.
 */
package app.location2

import android.content.Context
import android.location.Location
import app.events.ConditionalCallbackRegistry
import app.events.ListenerRegistry
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.util.concurrent.atomic.AtomicBoolean

class FusedLocationSource(

    context: Context,
    val config: LocationSource.Config,

    ) : LocationCallback(), LocationSource,
    ListenerRegistry<Location> {

    val context = context.applicationContext

    val registry = ConditionalCallbackRegistry<Location>()

    /**
     * This is built on the first .value, so the client is only created once updates are actually
     * requested.
     */
    val client = lazy(FusedClientProvider(
        this
    ))

    val locationRequest = lazy(LocationRequestFactory(
        this
    ))

    val started = AtomicBoolean(false)

    private val active = AtomicBoolean(true)

    init {

        registry.onOneRemaining = StartFusedUpdatesAction(this)

        registry.onEmpty = StopFusedUpdatesAction(this)
    }

    override fun onLocationResult(result: LocationResult?) {

        result?.locations?.lastOrNull()?.let { registry.emit(it) }
    }

    override fun addListener(callback: (Location) -> Unit) {

        registry.addListener(callback)
    }

    override fun removeListener(callback: (Location) -> Unit) {

        registry.removeListener(callback)
    }
}

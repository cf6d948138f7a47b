/*
 * Adapts the platform LocationManager to a listener registry. The registry's onOneRemaining and
 * onEmpty hooks run StartLocationAction and StopLocationAction. Every location the manager reports
 * is emitted to listeners.
 */
package app.location2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.getSystemService
import app.events.ConditionalCallbackRegistry
import app.events.ListenerRegistry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lint's missing-permission check is suppressed, so callers must hold a location permission before
 * updates start.
 */
@SuppressLint("MissingPermission")
class SystemLocationSource(

    context: Context,
    val config: LocationSource.Config,

    ) : LocationSource, ListenerRegistry<Location>, LocationListener {

    private val context = context.applicationContext

    val registry = ConditionalCallbackRegistry<Location>()

    /**
     * This is looked up on each access and may be null; the start and stop actions handle null
     * with safe calls.
     */
    val locationManager
        get() = context.getSystemService<LocationManager>()

    val started = AtomicBoolean(false)

    private val active = AtomicBoolean(true)

    init {
        registry.onOneRemaining =
            StartLocationAction(this)
        registry.onEmpty =
            StopLocationAction(this)
    }

    override fun onLocationChanged(location: Location) {
        registry.emit(location)
    }

    override fun addListener(callback: (Location) -> Unit) {
        registry.addListener(callback)
    }

    override fun removeListener(callback: (Location) -> Unit) {
        registry.removeListener(callback)
    }
}

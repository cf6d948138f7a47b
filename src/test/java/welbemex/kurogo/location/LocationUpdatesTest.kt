/*
 * Tests two location flows, one fed by the platform LocationManager and one by fused Play Services
 * location, each given a provider built on the app's activity tracker. Each test collects a
 * callbackFlow from a producer on the main dispatcher into received, drives the looper with idle,
 * then cancels the job and checks that the registered request or callback is gone. Before each
 * test, fine location permission is granted and the shadowed fused client's static callback list
 * is cleared.
 */
package welbemex.kurogo.location

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import app.location2.ShadowFusedLocationProviderClient
import app.location2.ShadowGoogleApiAvailability
import app.location2.location
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication

@RunWith(RobolectricTestRunner::class)
class LocationUpdatesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val received = mutableListOf<LocationUpdate>()

    @Before
    fun grant() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowFusedLocationProviderClient.callbacks.clear()
    }

    private fun collect(producer: suspend ProducerScope<LocationUpdate>.() -> Unit) =
        GlobalScope.launch(Dispatchers.Main) { callbackFlow(producer).collect { received.add(it) } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun locationManagerUpdatesPauseInTheBackgroundAndStopWithTheFlow() {
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        val manager = context.getSystemService(LocationManager::class.java)!!
        val owner = LocationManagerLocationProvider(KurogoApplication.instance.activityTracker)
        val first = location(LocationManager.GPS_PROVIDER, 55.68, 12.57)
        val second = location(LocationManager.GPS_PROVIDER, 55.69, 12.58).apply { time += 1 }

        val job = collect { locationManagerLocationUpdates(owner, manager, LocationManager.GPS_PROVIDER, LocationRequestConfig(0, 0f)) }
        idle()
        shadowOf(manager).simulateLocation(first)
        idle()
        // While the activity is stopped the updates must pause, so the fix at 0,0 given now must
        // not reach received.
        activity.pause().stop()
        shadowOf(manager).simulateLocation(location(LocationManager.GPS_PROVIDER, 0.0, 0.0))
        idle()
        activity.start().resume()
        shadowOf(manager).simulateLocation(second)
        idle()
        job.cancel()
        idle()

        // Only the fixes given while the activity was resumed arrive, and cancelling the job
        // removed the GPS request.
        assertEquals(listOf(LocationUpdate.NewLocation(first), LocationUpdate.NewLocation(second)), received)
        assertEquals(0, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).size)
    }

    @Test
    @Config(shadows = [ShadowGoogleApiAvailability::class, ShadowFusedLocationProviderClient::class])
    fun fusedUpdatesStartOnceAnActivityIsThere() {
        val owner = PlayServicesLocationProvider(KurogoApplication.instance.activityTracker)
        val fix = location("fused", 55.68, 12.57)

        val job = collect { playServicesLocationUpdates(owner, LocationRequest()) }
        idle()
        // With no activity yet, no fused callback is registered.
        assertEquals(0, ShadowFusedLocationProviderClient.callbacks.size)
        // Once an activity exists the flow registers its callback, which deliver then calls with
        // the fix.
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        idle()
        ShadowFusedLocationProviderClient.deliver(fix)
        idle()
        job.cancel()
        idle()

        assertEquals(listOf(LocationUpdate.NewLocation(fix)), received)
        // Cancelling the job removed the callback.
        assertEquals(0, ShadowFusedLocationProviderClient.callbacks.size)
    }
}

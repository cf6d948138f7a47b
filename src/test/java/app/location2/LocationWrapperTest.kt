/*
 * Checks that LocationWrapper delivers locations only while a listener is registered, from two
 * sources. The first test has no Play services shadows and uses the platform LocationManager. The
 * second test turns the shadows on and uses the fused client. Before each test, permission is
 * granted and the recorded fused callbacks are cleared, because that list sits in a companion
 * object that outlives each test.
 */
package app.location2

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LocationWrapperTest {

    private val context = RuntimeEnvironment.getApplication()
    private val received = mutableListOf<Location>()
    private val listener: (Location) -> Unit = { received.add(it) }

    @Before
    fun grant() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowFusedLocationProviderClient.callbacks.clear()
    }

    @Test
    fun withoutPlayServicesLocationsComeFromTheLocationManagerWhileListened() {
        val manager = shadowOf(context.getSystemService(LocationManager::class.java))
        val wrapper = LocationWrapper(context)

        wrapper.addListener(listener)
        val fix = location(LocationManager.GPS_PROVIDER, 55.68, 12.57)
        manager.simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        wrapper.removeListener(listener)
        // A different place, two minutes after the first fix. Only the removed listener keeps it
        // out of the list.
        manager.simulateLocation(location(LocationManager.GPS_PROVIDER, 56.0, 12.0).apply { time += 120_000 })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(fix), received)
    }

    @Test
    @Config(shadows = [ShadowGoogleApiAvailability::class, ShadowFusedLocationProviderClient::class])
    fun withPlayServicesTheNewestFusedLocationIsDeliveredWhileListened() {
        val wrapper = LocationWrapper(context)
        val older = location("fused", 55.0, 12.0)
        val newer = location("fused", 55.68, 12.57)

        wrapper.addListener(listener)
        // Both locations come in one result, and only the newer one is expected at the listener.
        ShadowFusedLocationProviderClient.deliver(older, newer)
        wrapper.removeListener(listener)

        assertEquals(listOf(newer), received)
        // Removing the last listener must also give the callback back to the fused client, leaving
        // none recorded.
        assertEquals(0, ShadowFusedLocationProviderClient.callbacks.size)
    }
}

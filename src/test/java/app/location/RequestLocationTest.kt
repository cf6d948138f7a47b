/*
 * Checks that requestLocation gives its callback one location when a fix arrives, and null once
 * the timeout passes with no fix. Two calls run in turn on the main dispatcher, driven by idling
 * Robolectric's main looper. Both add to one list, so the order of the deliveries is checked too.
 */
package app.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.location2.location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RequestLocationTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun nextLocationIsDeliveredOnceAndNullAfterTheTimeout() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(context.getSystemService(LocationManager::class.java))
        val received = mutableListOf<Location?>()

        GlobalScope.launch(Dispatchers.Main) { requestLocation({ received.add(it) }, context, 5_000) }
        // Idled before the fix is simulated, so the launched request has run and is waiting when
        // the fix comes.
        shadowOf(Looper.getMainLooper()).idle()
        val fix = location(LocationManager.GPS_PROVIDER, 55.68, 12.57)
        manager.simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(fix), received)

        GlobalScope.launch(Dispatchers.Main) { requestLocation({ received.add(it) }, context, 5_000) }
        // Six seconds of main-looper time outlasts the 5_000 timeout and no fix is simulated, so
        // the second call must deliver null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf(fix, null), received)
    }
}

/*
 * Checks the registry's hooks around its listener count. Adding the only listener fires
 * onOneRemaining once, emit reaches that listener, and removing it fires onEmpty once.
 */
package app.events

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConditionalCallbackRegistryTest {
    @Test
    fun firstListenerStartsAndLastListenerStops() {
        val registry = ConditionalCallbackRegistry<Int>()
        var started = 0
        var stopped = 0
        registry.onOneRemaining = { started++ }
        registry.onEmpty = { stopped++ }
        val received = mutableListOf<Int>()
        // Kept in one val so the same reference can be handed to removeListener.
        val listener: (Int) -> Unit = { received.add(it) }

        registry.addListener(listener)
        registry.emit(4)
        registry.removeListener(listener)

        assertEquals(listOf(4), received)
        assertEquals(1, started)
        assertEquals(1, stopped)
    }
}

/*
 * Checks that the session repository reuses a stored session until its expiry time and registers
 * again once its clock reaches that time, and that a stored session it cannot read counts as none.
 * The repository reads its clock from the mutable now. Its register callback records the time of
 * each call and answers 50 ms later from another thread through onReceiveResponse, so a fetch only
 * gets its session once that answer arrives. Tokens are numbered by how many registrations have
 * happened so far.
 */
package welbemex.kurogo.communicate

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommunicateSessionRepositoryTest {

    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("communicate", Context.MODE_PRIVATE)
    /**
     * Fake clock in the same unit as token_expires: 1000 + 3600 gives the expected expiresAt of
     * 4600.
     */
    private var now = 1000L
    private val registered = mutableListOf<Long>()

    private fun session(token: String) =
        """{"app_id":"app","target_type":"android","messaging_url":"http://127.0.0.1/messages","device_id":"d1","token":"$token","token_expires":3600}"""

    /** The register request answers on another thread a little later, as a network call does. */
    private val repository: CommunicateSessionRepository = CommunicateSessionRepository(preferences, { now }) {
        registered.add(now)
        Thread {
            Thread.sleep(50)
            repository.onReceiveResponse(session("token-${registered.size}"))
        }.start()
    }

    @Test
    fun storedSessionIsKeptUntilItExpiresThenRefreshed() = runBlocking {
        val first = repository.getCurrentCommunicateSessionData()!!
        assertEquals("token-1", first.token)
        assertEquals(4600L, first.expiresAt)

        // One unit before expiry, so the stored token-1 is reused and no second registration runs.
        now = 4599
        assertEquals("token-1", repository.getCurrentCommunicateSessionData()!!.token)
        assertEquals(listOf(1000L), registered)

        // At exactly expiresAt the session counts as expired, so a second registration runs at
        // 4600 and its expiry becomes 4600 + 3600 = 8200.
        now = 4600
        val refreshed = repository.getCurrentCommunicateSessionData()!!
        assertEquals("token-2", refreshed.token)
        assertEquals(8200L, refreshed.expiresAt)
        assertEquals(listOf(1000L, 4600L), registered)
    }

    @Test
    fun unreadableSessionIsNoSession() = runBlocking {
        // Stored JSON lacking the other session fields must read as no session, and the next fetch
        // must then register afresh.
        preferences.edit().putString("communicateSessionData", """{"token":"t"}""").commit()

        assertNull(repository.communicateSessionData)
        assertEquals("token-1", repository.getCurrentCommunicateSessionData()!!.token)
    }
}

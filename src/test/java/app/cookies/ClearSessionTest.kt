/*
 * Checks that clearSession drops the cookie that has no expiry, keeps the one with an Expires
 * date, and runs its completion exactly once. A second call with a null completion must finish
 * without error and must not add to the count.
 */
package app.cookies

import android.os.Looper
import android.webkit.CookieManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClearSessionTest {

    @Test
    fun removesSessionCookiesThenFinishes() {
        val cookies = CookieManager.getInstance()
        cookies.setCookie("http://127.0.0.1/", "session=1")
        cookies.setCookie("http://127.0.0.1/", "kept=1; Expires=Fri, 01 Jan 2100 00:00:00 GMT")
        var finished = 0

        // The block is queued on the main dispatcher. Idling the main looper below drives it, and
        // anything it waits on, to the end before the asserts.
        val job = GlobalScope.launch(Dispatchers.Main) {
            clearSession { finished++ }
            clearSession(null)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(job.isCompleted)
        assertEquals(1, finished)
        assertEquals("kept=1", cookies.getCookie("http://127.0.0.1/"))
    }
}

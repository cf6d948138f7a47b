/*
 * Checks how applyLoginResult stores and removes per-authority login state. The logout token and
 * user attributes go to the global preferences, and each authority's timeout goes to the app lock
 * repository, which answers the smallest. The last test checks that a logout with the
 * clearSessionData option clears session cookies before its completion runs, and that the
 * completion runs only once the main looper is idled.
 */
package app.login

import android.os.Looper
import android.webkit.CookieManager
import app.login.LoginResultDataPersistor.logoutTokenKey
import app.login.LoginResultDataPersistor.userAttributesKey
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welbemex.kurogo.application.KurogoApplication

@RunWith(RobolectricTestRunner::class)
class LoginResultDataPersistorTest {

    private val preferences get() = LoginResultDataPersistor.getGlobalPreferences()
    private val repository get() = KurogoApplication.instance.appLockRepository

    /** Applies the result; answers whether its completion ran at once. */
    private fun apply(json: String, onComplete: () -> Unit = {}): Boolean {
        var completed = false
        LoginResultDataPersistor.applyLoginResult(AccessibilityViewModel(json)) { completed = true; onComplete() }
        return completed
    }

    @Test
    fun loginKeepsAndLogoutRemovesTokenTimeoutAndAttributesPerAuthority() {
        assertTrue(apply("""{"action":"login","authority":"a","token":"http://site/logout?a","timeout":300,"attributes":{"name":"Ann"}}"""))
        apply("""{"action":"login","authority":"b","token":"http://site/logout?b","timeout":60}""")

        assertEquals("http://site/logout?a", preferences.getString(logoutTokenKey("a"), null))
        assertEquals("Ann", JSONObject(preferences.getString(userAttributesKey("a"), null)!!).getString("name"))
        // Authority a has 300 s and b has 60 s, so the repository's minimum is the smaller one,
        // 60_000 ms.
        assertEquals(60_000L, repository.getMinimumAppLockTimeInMillis())

        apply("""{"action":"logout","authority":"b"}""")

        assertFalse(preferences.contains(logoutTokenKey("b")))
        // Logging b out leaves only a's 300 s, so the minimum rises to 300_000 ms while a's token
        // stays.
        assertEquals(300_000L, repository.getMinimumAppLockTimeInMillis())
        assertEquals("http://site/logout?a", preferences.getString(logoutTokenKey("a"), null))
        repository.onTimeout()
        // After the lock times out, the result names only the authority still logged in.
        assertEquals(listOf("a"), repository.currentAppLockResult.kgoAuthorities)
    }

    @Test
    fun loginWithoutTimeoutOrAttributesDropsTheOldOnes() {
        apply("""{"action":"login","authority":"a","token":"t1","timeout":300,"attributes":{"name":"Ann"}}""")

        // A timeout of 0 with no attributes replaces the old values instead of keeping them. The
        // token becomes t2, the repository has no minimum, and the attributes key is gone.
        apply("""{"action":"login","authority":"a","token":"t2","timeout":0}""")

        assertEquals("t2", preferences.getString(logoutTokenKey("a"), null))
        assertNull(repository.getMinimumAppLockTimeInMillis())
        assertFalse(preferences.contains(userAttributesKey("a")))
    }

    @Test
    fun clearSessionDataClearsTheSessionCookiesBeforeCompleting() {
        val cookies = CookieManager.getInstance()
        cookies.setCookie("http://127.0.0.1/", "session=1")
        cookies.setCookie("http://127.0.0.1/", "kept=1; Expires=Fri, 01 Jan 2100 00:00:00 GMT")
        var cookiesAtCompletion: String? = null

        val completedAtOnce = apply("""{"action":"logout","authority":"a","options":["clearSessionData"]}""") {
            cookiesAtCompletion = cookies.getCookie("http://127.0.0.1/")
        }
        shadowOf(Looper.getMainLooper()).idle()

        // The completion waits on the cookie clearing, so it has not run when applyLoginResult
        // returns. It runs only after the looper is idled, when just the expiring cookie is left.
        assertFalse(completedAtOnce)
        assertEquals("kept=1", cookiesAtCompletion)
    }
}

/*
 * Checks the WebViewClient that ModuleActivity's browser fragment sets on its web view. Basic auth
 * challenges are answered from CredentialsStore by realm, or cancelled with a toast when the realm
 * is unknown. GET requests for media files go to another app through an ACTION_VIEW intent with
 * the file's MIME type, while pages and other methods stay in the web view. A link carrying the
 * native-browser query flag opens outside the web view, while other links load inside it.
 */
package app.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.auth.CredentialsStore
import app.splash.BrowserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welbemex.kurogo.activity.ModuleActivity

@RunWith(RobolectricTestRunner::class)
class KgoWebViewClientTest {

    private val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
    private val webView: WebView = (activity.getCurrentFragment() as BrowserFragment).requireView().findViewById(app.core.R.id.boringWebViewWV)!!
    private val client get() = shadowOf(webView).webViewClient

    /**
     * Records the client's answer: proceed stores the name and password pair, cancel sets the
     * flag, and the handler says stored credentials may be used.
     */
    private class Challenge : HttpAuthHandler() {
        var credentials: Pair<String, String>? = null
        var cancelled = false
        override fun useHttpAuthUsernamePassword() = true
        override fun cancel() {
            cancelled = true
        }
        override fun proceed(username: String, password: String) {
            credentials = username to password
        }
    }

    /**
     * A minimal request for one URL. Only the URL and the method vary between calls.
     */
    private fun get(url: String, method: String = "GET"): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = method
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun answersBasicAuthFromTheStoreAndSendsMediaToAnotherApp() {
        CredentialsStore.store("", "staff", "ann", "secret")
        val challenge = Challenge()

        client.onReceivedHttpAuthRequest(webView, challenge, "127.0.0.1", "staff")
        client.shouldInterceptRequest(webView, get("http://127.0.0.1:8085/site/files/talk.mp3#start"))
        // Idled so that anything the client posted to the main thread, such as starting the
        // viewer, has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("ann" to "secret", challenge.credentials)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The MIME type follows the .mp3 name, and the URL is passed on whole, "#start" included.
        assertEquals("audio/mpeg", started.type)
        assertEquals("http://127.0.0.1:8085/site/files/talk.mp3#start", started.dataString)
    }

    @Test
    fun unknownRealmGetsNoCredentialsAndAToast() {
        val challenge = Challenge()

        client.onReceivedHttpAuthRequest(webView, challenge, "127.0.0.1", "other")

        assertNull(challenge.credentials)
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        // The challenge is answered, so the page load doesn't wait on it for good.
        assertTrue(challenge.cancelled)
    }

    @Test
    fun pagesAndOtherMethodsStayInTheWebView() {
        client.shouldInterceptRequest(webView, get("http://127.0.0.1:8085/site/news.html"))
        // The same media file but as a POST, which must not be handed off either.
        client.shouldInterceptRequest(webView, get("http://127.0.0.1:8085/site/files/talk.mp3", "POST"))
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLinkMarkedForTheNativeBrowserOpensInAnotherAppAndOtherLinksLoadInTheWebView() {
        val marked = "http://127.0.0.1:8085/site/news/?_kgourl_nativebrowser=1"

        // True means the client took the URL itself, so the web view does not load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, marked))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(marked, started.dataString)

        // Without the flag it answers false and starts nothing, which leaves the load to the web
        // view.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8085/site/news/"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

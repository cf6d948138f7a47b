/*
 * Tests ErrorActivity, launching it with string extras through the launch helper. The tests check
 * which of the title, message and HTML views show, and how the action bar follows the page title.
 * They also check that links in the HTML never navigate the web view, and that only the reset link
 * restarts ModuleActivity. The menu and search actions both finish the screen and start
 * ModuleActivity.
 */
package welbemex.kurogo.activity

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.R
import app.link.KgoUrlCreator
import app.link.SearchRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {

    /**
     * Each pair becomes a string extra; the keys used are error_title, error_message and
     * error_html.
     */
    private fun launch(vararg extras: Pair<String, String>): ErrorActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ErrorActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTitleMessageAndHtmlAndResetsTheServerFromItsLink() {
        val activity = launch("error_title" to "Site down", "error_message" to "Try later", "error_html" to "<a href=\"kgonative://resetserver\">Reset</a>")

        assertEquals("Site down", activity.findViewById<TextView>(R.id.errorActivityTitleText)!!.text)
        assertEquals("Try later", activity.findViewById<TextView>(R.id.errorActivityDescriptionText)!!.text)
        val webView = activity.findViewById<WebView>(R.id.errorActivityDescriptionWebView)!!
        assertEquals(View.VISIBLE, webView.visibility)
        // The HTML extra reaches the web view unchanged through loadDataWithBaseURL.
        assertEquals("<a href=\"kgonative://resetserver\">Reset</a>", shadowOf(webView).lastLoadDataWithBaseURL.data)

        // Calling the chrome client directly acts as the page reporting its title.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "Maintenance")
        assertEquals("Maintenance", activity.supportActionBar!!.title)

        // A true result means the web view does not load the link itself. The start that follows
        // is read from the application's shadow.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "kgonative://resetserver"))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ModuleActivity::class.java.name, started.component!!.className)
        // Masking with and checks that CLEAR_TASK is set, whatever other flags are present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun otherLinksAndEmptyTitlesDoNothing() {
        val activity = launch("error_title" to "Site down", "error_html" to "<p>Down</p>")
        val webView = activity.findViewById<WebView>(R.id.errorActivityDescriptionWebView)!!

        // Other links are also claimed, returning true, yet nothing is started.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8085/site/home/"))
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "kgonative://other"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "")
        // An empty page title leaves the action bar at its default title.
        assertEquals("Kurogo", activity.supportActionBar!!.title)
    }

    @Test
    fun withoutMessageOrHtmlOnlyTheTitleShows() {
        val activity = launch("error_title" to "Site down")

        // Missing extras hide their views instead of showing them empty.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.errorActivityDescriptionText)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.errorActivityDescriptionWebView)!!.visibility)
    }

    @Test
    fun menuClickClosesTheScreenAndShowsTheHomeModule() {
        val activity = launch("error_title" to "Site down")

        // menuClick takes any view; the title view only serves as an argument.
        activity.menuClick(activity.findViewById<View>(R.id.errorActivityTitleText)!!)

        assertTrue(activity.isFinishing)
        assertEquals(ModuleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchClosesTheScreenAndShowsItsResultsPage() {
        val activity = launch("error_title" to "Site down")

        // create returns null on failure, and the !! then fails the test. The expected data shows
        // the relative search path resolved against the site URL.
        activity.runSearch(SearchRequest(KgoUrlCreator.create("search/?filter=room")!!))

        assertTrue(activity.isFinishing)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ModuleActivity::class.java.name, started.component!!.className)
        assertEquals("http://127.0.0.1:8085/site/search/?filter=room", started.dataString)
    }
}

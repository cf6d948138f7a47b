/*
 * Tests ModuleActivity launched under Robolectric. It checks the module URL its BrowserFragment
 * loads, and which links the web view client keeps or hands to other screens. It also covers the
 * offline bar and dialog driven by simulated connectivity, and the routing of permission results
 * and activity results. launch idles the main looper so the fragment exists before webView reaches
 * into it. setConnected changes the shadow's active network and tells every registered callback.
 */
package welbemex.kurogo.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityResultEventPayload
import app.splash.BrowserFragment
import app.util.PermissionRequest
import app.util.PermissionUtils
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.views.BottomBarLoader

@RunWith(RobolectricTestRunner::class)
class ModuleActivityTest {

    /**
     * Expected URLs are built from this base plus a module path.
     */
    private val site = "http://127.0.0.1:8085/site/"

    private fun launch(): ModuleActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun webView(activity: ModuleActivity): WebView =
        (activity.getCurrentFragment() as BrowserFragment).requireView().findViewById<WebView>(app.core.R.id.boringWebViewWV)!!

    private fun setConnected(connected: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A null active network info stands for no connection at all.
        shadowOf(manager).setActiveNetworkInfo(
            if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null
        )
        // Every callback registered with the shadow manager is called here, so the app hears of
        // the change directly.
        for (callback in shadowOf(manager).networkCallbacks) {
            if (connected) callback.onAvailable(ShadowNetwork.newInstance(1)) else callback.onLost(ShadowNetwork.newInstance(1))
        }
        // Lets main-thread work posted by the callbacks run before assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun launcherShowsTheHomeModuleInTheWebPage() {
        val activity = launch()

        val webView = webView(activity)
        assertEquals(site + "home/", shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).webViewClient is app.web.KgoWebViewClient)
        assertEquals(site + "home/", (activity.getCurrentFragment() as BrowserFragment).url)
    }

    @Test
    fun nativePluginLinkStartsTheMapScreen() {
        val activity = launch()
        val link = site + "map/?_kgourl_nativeplugin=mapspeople&location_id=room-1"

        // A true result means the link was taken from the web view and handed to the map screen,
        // with the full link as an extra.
        val intercepted = shadowOf(webView(activity)).webViewClient.shouldOverrideUrlLoading(webView(activity), link)

        assertTrue(intercepted)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.welbemex.mapspeople.activity.MapsPeopleActivity", started.component!!.className)
        assertEquals(link, started.getStringExtra("originalKgoUrl"))
    }

    @Test
    fun siteLinkStaysInTheWebView() {
        val activity = launch()

        // False means the web view loads the site link itself, so no activity starts.
        assertFalse(shadowOf(webView(activity)).webViewClient.shouldOverrideUrlLoading(webView(activity), site + "news/"))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun viewIntentOpensItsLink() {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(site + "events/"))
        // Built from a VIEW intent rather than the launcher intent; the link is already loaded
        // right after setup.
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, intent).setup().get()

        assertEquals(site + "events/", shadowOf(webView(activity)).lastLoadedUrl)
    }

    @Test
    fun lostConnectionShowsTheOfflineBarAndRestoredHidesIt() {
        val activity = launch()
        val loader = KurogoApplication.instance.bottomBarLoader!!
        // Finishing the page hides the loader first, so the later VISIBLE can only come from going
        // offline.
        shadowOf(webView(activity)).webViewClient.onPageFinished(webView(activity), site + "home/")
        assertEquals(View.GONE, loader.visibility)

        setConnected(false)
        assertEquals(View.VISIBLE, loader.visibility)
        assertEquals(BottomBarLoader.IndicatorMode.Offline, loader.indicatorMode)

        // On reconnection the bar hides and its mode returns to Loading.
        setConnected(true)
        assertEquals(View.GONE, loader.visibility)
        assertEquals(BottomBarLoader.IndicatorMode.Loading, loader.indicatorMode)
    }

    @Test
    fun noConnectionAtLaunchShowsTheNotConnectedDialog() {
        // Connectivity is cut before launch so the check made during launch sees it.
        setConnected(false)
        launch()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun permissionResultReachesItsPendingRequest() {
        val activity = launch()
        val results = mutableListOf<String>()
        val callback = object : PermissionRequest.Callback {
            override fun onGranted() { results.add("granted") }
            override fun onDenied() { results.add("denied") }
        }
        // Requests 7 and 8 are answered in reverse order, so matching must go by request code, not
        // by the order they were added.
        PermissionUtils.pendingRequests.add(PermissionRequest(7, callback))
        PermissionUtils.pendingRequests.add(PermissionRequest(8, callback))

        activity.onRequestPermissionsResult(8, arrayOf("android.permission.ACCESS_FINE_LOCATION"), intArrayOf(PackageManager.PERMISSION_DENIED))
        activity.onRequestPermissionsResult(7, arrayOf("android.permission.ACCESS_FINE_LOCATION"), intArrayOf(PackageManager.PERMISSION_GRANTED))

        // denied comes first because request 8 was answered first. Both requests are removed once
        // answered.
        assertEquals(listOf("denied", "granted"), results)
        assertTrue(PermissionUtils.pendingRequests.isEmpty())
    }

    class ResultSubscriber {
        val received = mutableListOf<ActivityResultEventPayload>()

        @Subscribe
        fun onResult(payload: ActivityResultEventPayload) {
            received.add(payload)
        }
    }

    @Test
    fun activityResultIsPostedToTheEventBus() {
        val activity = launch()
        val subscriber = ResultSubscriber()
        KurogoApplication.instance.eventBus.register(subscriber)
        val data = Intent()

        activity.onActivityResult(3, Activity.RESULT_OK, data)

        // No looper idle runs before this check. The payload must equal one built from the same
        // code, result and Intent instance.
        assertEquals(listOf(ActivityResultEventPayload(3, Activity.RESULT_OK, data)), subscriber.received)
    }

    @Test
    fun phoneIsLockedToPortrait() {
        // The default test qualifiers describe a phone.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launch().requestedOrientation)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletKeepsItsOrientation() {
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launch().requestedOrientation)
    }
}

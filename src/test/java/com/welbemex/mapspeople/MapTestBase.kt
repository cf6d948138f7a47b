package com.welbemex.mapspeople

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import android.webkit.WebView
import app.entrypoint.DependenciesProvider
import app.entrypoint.EntryPointDependencies
import app.mapview.ui.MapInitializationDialog
import app.splash.BrowserFragment
import backend.TestBackend
import com.quadarix.mapssdk.BackendSetting
import com.quadarix.mapssdk.Floor
import com.quadarix.mapssdk.MPDataSetCacheManager
import com.quadarix.mapssdk.QuadaRix
import com.quadarix.mapssdk.WorkScheduler
import com.welbemex.mapspeople.activity.MapsPeopleActivity
import host.Jobs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import welbemex.kurogo.activity.ModuleActivity
import java.net.ServerSocket

/**
 * Test support for the map module's jobs: the program starts from its launcher, a native-plugin link in its web page
 * starts the map screen, and the SDK syncs the made-up venue from the backend stand-in.
 */
abstract class MapTestBase {
    protected val context = RuntimeEnvironment.getApplication()
    private val site = "http://127.0.0.1:8085/site/"

    @Before
    fun startBackend() {
        TestBackend.install()
        WorkScheduler.init(context)
    }

    @After
    fun stopSdk() {
        if (QuadaRix.isInitialized()) {
            MPDataSetCacheManager.getInstance().run { managedDataSets.forEach { removeDataSetCache(it) }; removeListeners() }
        }
        QuadaRix.onApplicationTerminate()
        DependenciesProvider.clearDependencies()
    }

    /** Points the app at a closed port: the SDK's servers are unreachable. */
    protected fun serverUnreachable() {
        val port = ServerSocket(0).use { it.localPort }
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData.putString("com.quadarix.mapssdk.BACKEND_URL", "http://127.0.0.1:$port")
        BackendSetting.init(context)
    }

    /** A site link that opens the map module with these item keys (e.g. "location_id=0.01"). */
    protected fun mapLink(keys: String) = site + "map/?_kgourl_nativeplugin=" + Uri.encode("/site/map/?$keys")

    /** The program's start: the launcher's web page gets [link], and the intent it starts opens the map screen. */
    protected fun openMap(link: String): ActivityController<MapsPeopleActivity> {
        val launcher = Robolectric.buildActivity(ModuleActivity::class.java,
            context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
        val webView = (launcher.getCurrentFragment() as BrowserFragment).requireView()
            .findViewById<WebView>(app.core.R.id.boringWebViewWV)!!
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link)
        val intent: Intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(MapsPeopleActivity::class.java, intent).setup()
    }

    /** Opens the map screen and waits until the map is loaded (its loading dialog gone). */
    protected fun openLoadedMap(link: String): MapsPeopleActivity {
        val activity = openMap(link).get()
        runUntil { mapLoaded(activity) }
        return activity
    }

    protected fun mapLoaded(activity: MapsPeopleActivity) =
        activity.dependencies.mapController.job.isCompleted && MapInitializationDialog.findDialog(activity) == null

    protected val MapsPeopleActivity.graph: EntryPointDependencies get() = dependencies

    /** The detail sheet's title, null while it shows none. */
    protected fun sheetTitle(activity: MapsPeopleActivity): String? =
        activity.findViewById<ViewGroup>(R.id.bottom_sheet_content_container)!!.findViewById<TextView>(R.id.title)?.text?.toString()

    /** Only the floor selector's row of the floor the map shows is marked: accent colour, bold. */
    protected fun assertShownFloorRowSelected(activity: MapsPeopleActivity) {
        val list = activity.findViewById<ListView>(R.id.misdk_floor_selector_list)!!
        val shown = activity.dependencies.mapController.mapControl.currentFloorIndex
        val accent = activity.getColor(R.color.misdk_colorAccent)
        assertEquals(list.adapter.count, list.childCount)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.forEachIndexed { position, row ->
            val isShown = (list.adapter.getItem(list.firstVisiblePosition + position) as Floor).zIndex == shown
            assertEquals(row.text.toString(), isShown, row.currentTextColor == accent && row.typeface?.style == Typeface.BOLD)
        }
    }

    /** Taps the map's marker of the location [id], as a finger on the map does. */
    protected fun tapMarker(activity: MapsPeopleActivity, id: String) {
        val map = activity.dependencies.mapController.googleMap
        var marker: Marker? = null
        // The map draws its markers a little after the camera stops.
        runUntil { marker = (field(map, "shapes") as List<*>).filterIsInstance<Marker>().firstOrNull { activity.dependencies.mapController.mapControl.getLocation(it)?.id == id }; marker != null }
        (field(map, "markerClickListener") as GoogleMap.OnMarkerClickListener).onMarkerClick(marker)
        settle()
    }

    /** Taps the map at [latLng] through its view. */
    protected fun tapMap(activity: MapsPeopleActivity, latLng: LatLng) {
        val point = activity.dependencies.mapController.googleMap.projection.toScreenLocation(latLng)
        val view = (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).requireView()
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0))
        settle()
    }

    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /** Runs the SDK's jobs, the main looper and the other threads until [condition] holds. */
    protected fun runUntil(condition: () -> Boolean) = Jobs.runUntil(condition, 30000)

    /** Lets the other threads' work reach the main looper for a while. */
    protected fun settle() {
        repeat(20) {
            Jobs.runPending()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

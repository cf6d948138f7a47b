/*
 * Checks MapControl on a GoogleMap after the SDK has synced the venue, reading the map's shapes,
 * listeners and marker fields by reflection to see what was drawn and what was registered. showMap
 * builds a fragment, passes its map to a new MapControl, inits it and waits until the ground
 * floor's markers show, and every test starts from there. Markers come out of work spread over the
 * SDK's location thread and the main looper, so most checks run inside eventually, which keeps
 * calling settle until the assertion passes or 20 seconds have gone. The tests cover floors, zoom
 * ranges, clustering, overlap, selection, camera listeners, the directions renderer, the position
 * indicator and onDestroy.
 */
package com.quadarix.mapssdk

import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.TileOverlay
import com.quadarix.mapssdk.errors.MIError
import host.Jobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** The map control on the stand-in map, as the map module drives it, after the SDK has synced the made-up venue. */
@RunWith(RobolectricTestRunner::class)
class MapControlTest : SdkTestBase() {
    /**
     * Set only inside the getMapAsync callback, so reading it before showMap has idled the main
     * looper throws for an uninitialized lateinit.
     */
    private lateinit var map: GoogleMap
    private lateinit var control: MapControl

    /** Starts the SDK, shows a map fragment and hands its map to a new MapControl, as MapReadyCallback does; inits it. */
    private fun showMap(beforeInit: MapControl.() -> Unit = {}): MIError? {
        // The venue must be synced before the control inits, or init has no locations to place.
        start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SupportMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // getMapAsync answers through the main looper, and only the idle on the next line runs
        // that answer and sets map; without it setGoogleMap would read an unset lateinit.
        fragment.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        control = MapControl(activity)
        control.setGoogleMap(map, fragment.requireView())
        // Zoom 19 on the venue comes before init, so the first render happens where the ground
        // floor's markers are in range (the zoom test hides them at 14 and shows them again at
        // 17.5).
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(55.6803, 12.5805), 19f, 0f, 0f)))
        // Runs after setGoogleMap but before init, so an option such as clustering is already set
        // when init does its first render.
        control.beforeInit()
        var done = false
        var error: MIError? = null
        control.init { error = it; done = true }
        // Waits up to 10 s for init's callback; error stays null when init succeeds.
        Jobs.runUntil({ done }, 10000)
        // Only after a successful init does it wait up to 20 s for exactly the ground list, so
        // each test begins with those markers drawn; a failed init returns at once.
        if (error == null) Jobs.runUntil({ shownIds() == ground }, 20000)
        return error
    }

    /** Lets the SDK's location updates reach the map. */
    private fun settle() {
        // Six rounds alternate the location thread and the main looper, because each step of an
        // update can post its next step to the other one; it is a fixed count, not a wait for
        // quiet.
        repeat(6) { locationThreadIdle(); shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Runs the SDK's threads and the main looper until [check] passes: the markers come out of a chain of tasks
     * (location update, render, the next queued request, the icons) that a busy machine slows. Its failure stands
     * after the deadline.
     */
    private fun <T> eventually(check: () -> T): T {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            try {
                return check()
            } catch (failure: Throwable) {
                // A failure before the deadline is dropped and the check retried after settle;
                // once the deadline is past the latest failure is thrown, so the test reports the
                // real assertion.
                if (System.currentTimeMillis() > end) throw failure
            }
            settle()
        }
    }

    /** What the stand-in map holds. */
    @Suppress("UNCHECKED_CAST")
    private fun shapes() = GoogleMap::class.java.getDeclaredField("shapes").apply { isAccessible = true }.get(map) as List<Any>

    /**
     * A marker counts as shown only if it is visible and its alpha, read from its field, is not 0.
     */
    private fun visibleMarkers() = shapes().filterIsInstance<Marker>().filter { it.isVisible && field(it, "alpha") != 0f }

    /**
     * Answers null when no shown marker maps to the id; callers use !! so that a missing marker
     * fails inside eventually and is retried.
     */
    private fun markerOf(id: String) = visibleMarkers().firstOrNull { control.getLocation(it)?.id == id }

    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    private fun moveTo(lat: Double, lng: Double, zoom: Float) {
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(lat, lng), zoom, 0f, 0f)))
        settle()
    }

    /**
     * Sorted so that the comparison with ground or first does not depend on the order in which
     * markers were added; markers with no location id are dropped.
     */
    private fun shownIds() = visibleMarkers().mapNotNull { control.getLocation(it)?.id }.sorted()

    /** The width and height of the marker's image. */
    private fun iconSize(marker: Marker) = (field(field(marker, "icon")!!, "bitmap") as android.graphics.Bitmap).let { it.width to it.height }

    private fun tiles() = shapes().filterIsInstance<TileOverlay>()

    /** The floors whose tile overlays show. */
    private fun tileFloors() = tiles().filter { field(it, "visible") == true }.map { (field(it, "zIndex") as Float).toInt() }

    private fun location(id: String) = QuadaRix.getLocationById(id)

    /** A tap on the map view at the location's anchor, through the stand-in's touch handling. */
    private fun tapAt(latLng: LatLng) {
        // The projection turns the location's anchor into screen pixels; a DOWN at 0 ms and an UP
        // at 10 ms on the same point make a tap with no movement.
        val point = map.projection.toScreenLocation(latLng)
        val view = control.mapController.mapView
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0))
        settle()
    }

    /**
     * Both lists are sorted the same way shownIds sorts; room-1-02 is absent from first because,
     * as SdkJobsTest shows, it only exists after the staff role is applied.
     */
    private val ground = listOf("poi-0-coffee", "poi-0-toilet", "room-0-01", "room-0-02", "room-0-03")
    private val first = listOf("poi-1-printer", "poi-1-toilet", "room-1-01", "room-1-03")

    @Test
    fun initShowsTheDefaultFloorsLocationsAndTiles() {
        assertNull(showMap())
        assertTrue(control.isReady)
        eventually {
            assertEquals(ground, shownIds())
            // Rooms' rules carry a label beside the icon; the points of interest show their icon alone.
            val (width, height) = iconSize(markerOf("room-0-01")!!)
            // Wider than tall, because the label sits beside the icon.
            assertTrue(width > height)
            assertEquals(iconSize(markerOf("poi-0-toilet")!!).first, iconSize(markerOf("poi-0-toilet")!!).second)
        }
        // Only floor 0's tile overlay is visible after init.
        assertEquals(listOf(0), tileFloors())
    }

    @Test
    fun markersShowOnlyWithinTheirRulesZoomRange() {
        showMap()
        moveTo(55.6803, 12.5805, 14f)
        // At zoom 14 no marker on the ground floor is shown.
        eventually { assertEquals(emptyList<String>(), shownIds()) }
        moveTo(55.6803, 12.5805, 17.5f)
        eventually { assertEquals(ground, shownIds()) }
    }

    @Test
    fun selectFloorShowsThatFloorsLocationsAndTiles() {
        showMap()
        control.selectFloor(1)
        eventually { assertEquals(first, shownIds()) }
        assertEquals(listOf(1), tileFloors())
        // The floor selector, as the map module sets a route leg's floor, switches the map too.
        val building = QuadaRix.getBuildings().buildings[0]
        // Picks the floor through the selector rather than through the control, so this also
        // checks that currentFloorIndex follows the selector.
        control.floorSelector!!.setSelectedFloor(building.getFloorByZIndex(0))
        settle()
        assertEquals(0, control.currentFloorIndex)
        eventually { assertEquals(ground, shownIds()) }
        assertEquals(listOf(0), tileFloors())
    }

    @Test
    fun anUpdateQueuedBeforeTheLastRenderKeepsTheFloorsMarkers() {
        showMap()
        // The location thread waits while a floor change and a camera move each queue an update: both run before a render.
        val gate = CountDownLatch(1)
        SdkThreads.postLocation { gate.await() }
        control.selectFloor(1)
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(55.6803, 12.5805)))
        shadowOf(Looper.getMainLooper()).idle()
        gate.countDown()
        eventually { assertEquals(first, shownIds()) }
    }

    @Test
    fun tapSelectAndClickReachTheListeners() {
        showMap()
        var selected: MPLocation? = null
        control.setOnLocationSelectedListener { selected = it; false }
        (field(map, "markerClickListener") as GoogleMap.OnMarkerClickListener).onMarkerClick(markerOf("poi-0-coffee")!!)
        assertEquals("poi-0-coffee", selected?.id)

        // A location on another floor: the floor changes with the camera, and the room is highlighted.
        control.selectLocation(location("room-1-01"))
        eventually {
            assertEquals("room-1-01", selected?.id)
            assertEquals(1, control.currentFloorIndex)
            assertEquals(location("room-1-01").latLng, map.cameraPosition.target)
            assertEquals(1, shapes().filterIsInstance<Polygon>().size)
        }
        control.deSelectLocation()
        // Deselecting removes that highlight polygon again.
        eventually { assertEquals(0, shapes().filterIsInstance<Polygon>().size) }

        var clicked: List<MPLocation>? = null
        // The listener returns false.
        control.setOnMapClickListener { _, locations -> clicked = locations; false }
        // The map is still on floor 1 after the selection, so a tap at room-1-03's anchor yields
        // that room as the one clicked location.
        tapAt(location("room-1-03").latLng)
        eventually { assertEquals(listOf("room-1-03"), clicked?.map { it.id }) }
    }

    @Test
    fun clusteringMergesNearbyMarkersAtLowZoomAndZoomingInSplitsThem() {
        // Clustering is turned on through beforeInit, so it is already on for init's first render.
        showMap { setLocationClusteringEnabled(true) }
        moveTo(55.6803, 12.5805, 16f)
        eventually {
            // At zoom 16 a single marker is shown, and it is a cluster holding the two ground
            // floor points of interest.
            val cluster = control.getLocation(visibleMarkers().single()) as MPLocationCluster
            assertEquals(listOf("poi-0-coffee", "poi-0-toilet"), cluster.locations.map { it.id }.sorted())
        }
        moveTo(55.6803, 12.5805, 19f)
        eventually { assertEquals(ground, shownIds()) }
    }

    @Test
    fun overlappingMarkersLeaveOneShownAndTheSelectionWins() {
        showMap()
        moveTo(55.6803, 12.5805, 16f)
        // Without clustering, at zoom 16 only one of the two points of interest stays shown.
        eventually { assertEquals(1, shownIds().size) }
        // Picks whichever of the two is hidden, so the test holds no matter which one the overlap
        // handling keeps.
        val hidden = location(listOf("poi-0-coffee", "poi-0-toilet").first { it !in shownIds() })
        control.selectLocation(hidden, false)
        // Selecting the hidden one makes it the only marker shown.
        eventually { assertEquals(listOf(hidden.id), shownIds()) }
    }

    @Test
    fun cameraAndInfoWindowListenersHearTheMap() {
        showMap()
        val heard = mutableListOf<String>()
        val started = GoogleMap.OnCameraMoveStartedListener { heard += "started $it" }
        val idle = GoogleMap.OnCameraIdleListener { heard += "idle" }
        control.addOnCameraMoveStartedListener(started)
        control.addOnCameraIdleListener(idle)
        control.addOnCameraMoveCanceledListener { heard += "canceled" }
        control.setOnMarkerInfoWindowClickListener { heard += "info " + control.getLocation(it)?.id }
        // The first move gets no settle, so the assertion expects moveTo's move to cancel it:
        // started, canceled, started again, and a single idle once settle runs the looper.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(55.6804, 12.5805)))
        moveTo(55.6803, 12.5805, 19f)
        (field(map, "infoWindowClickListener") as GoogleMap.OnInfoWindowClickListener).onInfoWindowClick(eventually { markerOf("room-0-01")!! })
        assertEquals(listOf("started 3", "canceled", "started 3", "idle", "info room-0-01"), heard)
        control.removeOnCameraMoveStartedListener(started)
        control.removeOnCameraIdleListener(idle)
        heard.clear()
        // The move-canceled listener is still registered, but a single settled move is not
        // canceled, so nothing is heard.
        moveTo(55.6804, 12.5805, 19f)
        assertEquals(emptyList<String>(), heard)
    }

    private fun polylines() = shapes().filterIsInstance<Polyline>().map { field(it, "points") }

    /** The route's markers: the location markers carry a location's numeric id. */
    private fun routeMarkers() = shapes().filterIsInstance<Marker>().filter { it.tag !is Int }

    @Test
    fun directionsRendererDrawsEachLegOnItsFloorAndClears() {
        showMap()
        val provider = MPRoutingProvider()
        var route: Route? = null
        provider.setOnRouteResultListener { r, _ -> route = r }
        provider.query(location("room-0-02").point, location("room-1-01").point)
        Jobs.runUntil({ route != null }, 10000)
        val legs = route!!.legs
        var legSelected = -1
        // The callback records the leg index that the renderer asks to select.
        val renderer: DirectionsRenderer = MPDirectionsRenderer(app, map, control, { legSelected = it })
        renderer.setRoute(route)
        renderer.setRouteLegIndex(0)
        // Advances the main looper's clock by 7 s so that the renderer's delayed tasks run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        settle()
        assertEquals(0, control.currentFloorIndex)
        // The isNotEmpty check is needed because all is true on an empty list; each polyline must
        // equal leg 0's points.
        assertTrue(polylines().isNotEmpty() && polylines().all { it == legs[0].latLngs })
        assertTrue(routeMarkers().any { it.position == legs[0].startPoint.latLng })
        // The waypoint at the leg's end leads to the next leg when tapped.
        val waypoint = routeMarkers().single { it.tag == "<RRM>" }
        assertEquals(legs[0].endPoint.latLng, waypoint.position)
        (field(map, "markerClickListener") as GoogleMap.OnMarkerClickListener).onMarkerClick(waypoint)
        // Tapping it through the map's click listener reports leg index 1.
        assertEquals(1, legSelected)

        renderer.setRouteLegIndex(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        settle()
        // Showing leg 1 switches the control to floor 1 and leaves only floor 1's tiles visible.
        assertEquals(1, control.currentFloorIndex)
        assertEquals(listOf(1), tileFloors())
        assertTrue(polylines().isNotEmpty() && polylines().all { it == legs[1].latLngs })

        renderer.clear()
        // clear removes the polylines and the route markers at once, with no settle needed.
        assertEquals(emptyList<Any>(), polylines())
        assertEquals(emptyList<Marker>(), routeMarkers())
    }

    /** The SDK's caller's position provider: it hands the SDK the positions it is given. */
    private class Provider : PositionProvider {
        val listeners = mutableListOf<OnPositionUpdateListener>()
        var running = false

        /**
         * Dispatches over a copy, so a listener that removes itself during onPositionUpdate does
         * not break the iteration; each result is stamped with this provider before dispatch.
         */
        fun emit(result: PositionResult) = listeners.toList().forEach { it.onPositionUpdate(result.apply { provider = this@Provider }) }

        override fun isRunning() = running
        override fun startPositioning(arg: String?) { running = true }
        override fun stopPositioning(arg: String?) { running = false }
        override fun terminate() {}
        override fun addOnPositionUpdateListener(listener: OnPositionUpdateListener) { listeners += listener }
        override fun removeOnPositionUpdateListener(listener: OnPositionUpdateListener) { listeners -= listener }
    }

    /**
     * Null when no marker has the tag, and also when more than one has it.
     */
    private fun indicator() = shapes().filterIsInstance<Marker>().singleOrNull { it.tag == "-<MIBD>-" }

    @Test
    fun positionProviderMovesThePositionIndicator() {
        showMap()
        val provider = Provider()
        QuadaRix.setPositionProvider(provider)
        QuadaRix.startPositioning()
        control.showUserPosition(true)
        // A position on floor 0, the floor being shown, with 4f as its second argument.
        provider.emit(MPPositionResult(Point(55.6802, 12.5803, 0.0), 4f, 90f, 0))
        eventually {
            assertEquals(LatLng(55.6802, 12.5803), indicator()!!.position)
            assertTrue(indicator()!!.isVisible)
        }
        val circle = shapes().filterIsInstance<Circle>().single()
        // The circle is centred on the position, and its radius is the 4f from the result.
        assertEquals(LatLng(55.6802, 12.5803) to 4.0, field(circle, "center") to field(circle, "radius"))
        // The next position, on a floor not shown, moves the indicator and dims it.
        provider.emit(MPPositionResult(Point(55.6804, 12.5806, 1.0), 4f, 90f, 1))
        eventually {
            assertEquals(LatLng(55.6804, 12.5806), indicator()!!.position)
            assertEquals(LatLng(55.6804, 12.5806), field(circle, "center"))
            // Floor 1 is not the floor being shown, so the indicator moves but is drawn at alpha
            // 0.5.
            assertEquals(0.5f, field(indicator()!!, "alpha"))
        }
        control.showUserPosition(false)
        // Hiding the user position keeps the indicator marker on the map but makes it invisible.
        eventually { assertFalse(indicator()!!.isVisible) }
    }

    @Test
    fun onDestroyRemovesWhatItAddedAndStopsItsWork() {
        showMap()
        val provider = Provider()
        QuadaRix.setPositionProvider(provider)
        QuadaRix.startPositioning()
        // The view and the selector are captured before onDestroy, since afterwards they are
        // checked or reused.
        val view = control.mapController.mapView as ViewGroup
        val selector = control.floorSelector!!.view
        control.onDestroy()
        assertEquals(emptyList<Any>(), shapes())
        assertNull(selector.parent)
        // The control's camera idle listener is taken off the map.
        assertNull(field(map, "cameraIdleListener"))
        // The control no longer listens to the position provider.
        assertEquals(emptyList<OnPositionUpdateListener>(), provider.listeners)
        // Positions and camera moves no longer reach the map.
        provider.emit(MPPositionResult(Point(55.6802, 12.5803, 0.0), 4f, 90f, 0))
        moveTo(55.6803, 12.5805, 18f)
        // After onDestroy, neither a position nor a camera move adds any shape.
        assertEquals(emptyList<Any>(), shapes())
        // Its slot is free: two more map controls can be made.
        repeat(2) { MapControl(view.context) }
    }
}

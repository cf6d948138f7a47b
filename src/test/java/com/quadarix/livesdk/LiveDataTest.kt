/*
 * Runs the SDK's live data against an in-process MQTT broker on loopback and the backend server,
 * through a map shown over building1's ground floor. A test seeds live state over HTTP, shows the
 * map and enables a domain type so the manager subscribes to that floor's topics. It then
 * publishes over a Paho client and waits for the change to reach the location. The manager is a
 * shared singleton, so teardown waits until it has disconnected.
 */
package com.quadarix.livesdk

import androidx.fragment.app.FragmentActivity
import backend.TestBackend
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.quadarix.mapssdk.BackendSetting
import com.quadarix.mapssdk.MapControl
import com.quadarix.mapssdk.QuadaRix
import com.quadarix.mapssdk.SdkTestBase
import com.quadarix.mapssdk.errors.MIError
import host.Jobs
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.Properties

/** Live data over MQTT through MapControl.enableLiveData, against a broker on loopback and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveDataTest : SdkTestBase() {
    companion object {
        /** One broker per test JVM, on a free loopback port; the backend stand-in keeps its updates as live state. */
        val broker: String by lazy {
            // Binding port 0 picks a free port, and the socket is closed at once so the broker can
            // take that port.
            val port = ServerSocket(0).use { it.localPort }
            // In memory, anonymous, and with no websocket port, so the broker needs no files or
            // credentials.
            Server().startServer(MemoryConfig(Properties().apply {
                setProperty("host", "127.0.0.1"); setProperty("port", "$port"); setProperty("allow_anonymous", "true")
                setProperty("persistence_enabled", "false"); setProperty("websocket_port", "disabled")
            }))
            "tcp://127.0.0.1:$port".also { TestBackend.server().subscribe(it) }
        }
    }

    private lateinit var mapControl: MapControl
    private lateinit var activity: ActivityController<FragmentActivity>
    private val manager get() = LiveDataManager.getInstance()

    @Before
    fun pointAtBroker() {
        // The stored package info is changed and BackendSetting reread, so the SDK picks up the
        // MQTT URL.
        Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("com.quadarix.mapssdk.MQTT_URL", broker)
        BackendSetting.init(app)
    }

    /** Ends the map and sends the app to the background, so its MQTT client disconnects. */
    @After
    fun background() {
        // Guarded because a test can fail before showMap sets these lateinit fields.
        if (::mapControl.isInitialized) mapControl.onDestroy()
        if (::activity.isInitialized) activity.stop()
        // Waits up to 5 s for the disconnect, so the next test does not start against a client
        // that is still connected.
        Jobs.runUntil({ !manager.subscriptionClientConnected() }, 5000)
    }

    /**
     * Only CONNECTED counts. Every other state is treated as not connected.
     */
    private fun LiveDataManager.subscriptionClientConnected() = liveDataManagerState == LiveDataManagerState.CONNECTED

    /** The SDK started, a MapControl on a map over building1's ground floor, ready. */
    private fun showMap() {
        // start comes from SdkTestBase, and a null answer means no error.
        assertNull(start())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = SupportMapFragment()
        // commitNow attaches the fragment at once, so getMapAsync can answer.
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var map: GoogleMap? = null
        fragment.getMapAsync { map = it }
        Jobs.runUntil({ map != null }, 5000)
        mapControl = MapControl(activity.get())
        mapControl.setGoogleMap(map, fragment.requireView())
        var loaded = false
        var error: MIError? = null
        // loaded is set whether or not there is an error, so the wait ends either way and the
        // error is then asserted null.
        mapControl.init { error = it; loaded = true }
        Jobs.runUntil({ loaded }, 10000)
        assertNull(error)
        map!!.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(55.6803, 12.5805), 19f, 0f, 0f)))
        // The floor index reaching 0 shows that the camera move has led the SDK to the ground
        // floor.
        Jobs.runUntil({ mapControl.currentFloorIndex == 0 }, 5000)
        locationThreadIdle()
    }

    /** Enables live data of the type and waits until the topic of that location's updates of the type is subscribed. */
    private fun enable(type: String, location: String) {
        mapControl.enableLiveData(type)
        subscribed(type, location)
    }

    private fun subscribed(type: String, location: String) {
        // A concrete topic, matched against the subscribed criteria, which may use wildcard
        // levels.
        val topic = LiveTopic(topic(location, type))
        // A copy: the MQTT thread adds to the list while this looks.
        Jobs.runUntil({ manager.subscribedTopics.toList().any { it is LiveTopicCriteria && topic.matchesCriteria(it) } }, 10000)
    }

    /**
     * Levels are the prefix, venue, building and floor, then the location id twice and the domain
     * type. Every topic built here is on floor0.
     */
    private fun topic(location: String, type: String) = "demo/venue1/building1/floor0/$location/$location/$type"

    private fun update(location: String, type: String, properties: String, time: String = "2026-01-01T10:00:00.000") =
        """{"id":"$location","domainType":"$type","topic":"${topic(location, type)}","timestamp":"$time","properties":$properties}"""

    /** Puts an update into the live state service (as the broker's messages do). */
    private fun seed(json: String) {
        (URL(TestBackend.install() + "/liveapi.venue-platform.example/api/update").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; outputStream.use { it.write(json.toByteArray()) }; assertEquals(204, responseCode)
        }
    }

    private fun publish(location: String, type: String, properties: String, time: String) {
        MqttClient(broker, MqttClient.generateClientId(), MemoryPersistence()).run {
            // QoS 1 and not retained, so a message sent while nothing is subscribed is not kept
            // for later subscribers. Publishing therefore waits until the topic is subscribed.
            connect(); publish(topic(location, type), update(location, type, properties, time).toByteArray(), 1, false); disconnect(); close()
        }
    }

    /**
     * Null while the location has no occupancy update, so the waits compare against the expected
     * count.
     */
    private fun people(location: String) = QuadaRix.getLocationById(location).getLiveUpdate("occupancy")?.occupancyProperties?.nrOfPeople

    @Test
    fun enablingSubscribesTheVisibleFloorAndSeedsItsState() {
        seed(update("room-0-01", "occupancy", """{"nrOfPeople":3,"capacity":8}"""))
        showMap()
        var ready = false
        QuadaRix.setOnQuadaRixReadyListener { ready = true }
        enable("occupancy", "room-0-01")
        Jobs.runUntil({ people("room-0-01") == 3 }, 10000)
        // Only the shown floor: the floor above is not subscribed.
        val above = LiveTopic("demo/venue1/building1/floor1/room-1-01/room-1-01/occupancy")
        assertFalse(manager.subscribedTopics.any { above.matchesCriteria(it as LiveTopicCriteria) })
        assertTrue(QuadaRix.setLanguage("da"))
        // The sync's callback comes after the sync has told live data the app is active, so the teardown's disconnect holds.
        var synced = false
        QuadaRix.synchronizeContent { synced = true }
        Jobs.runUntil({ ready && synced }, 20000)
    }

    @Test
    fun publishedUpdateReachesTheLocationAndChangesItsBadge() {
        seed(update("room-0-01", "occupancy", """{"nrOfPeople":3,"capacity":8}"""))
        showMap()
        enable("occupancy", "room-0-01")
        val room = QuadaRix.getLocationById("room-0-01")
        // Waits for the seeded count and for the icon info, so the badge and marker read next
        // already exist.
        Jobs.runUntil({ people("room-0-01") == 3 && room.iconInfo != null }, 10000)
        val badge = room.iconInfo.bitmap
        val marker = room.markerBitmap
        publish("room-0-01", "occupancy", """{"nrOfPeople":5,"capacity":8}""", "2026-01-01T11:00:00.000")
        Jobs.runUntil({ people("room-0-01") == 5 }, 10000)
        // The badge is redrawn when the map next draws the location (a draw asked for while another runs is dropped).
        Jobs.runUntil({ mapControl.refreshMap(); room.iconInfo.bitmap !== badge && room.markerBitmap !== marker }, 10000)
    }

    @Test
    fun availabilityTemperatureAndCountUpdatesGetBadges() {
        seed(update("room-0-03", "availability", """{"available":false}"""))
        seed(update("room-0-02", "temperature", """{"temperature":295}"""))
        seed(update("poi-0-toilet", "count", """{"count":4}"""))
        showMap()
        enable("availability", "room-0-03")
        enable("temperature", "room-0-02")
        // Count is not enabled here, yet its topic is expected to be subscribed, so only the wait
        // is done.
        subscribed("count", "poi-0-toilet")
        val badged = listOf("room-0-03", "room-0-02", "poi-0-toilet").map { QuadaRix.getLocationById(it) }
        Jobs.runUntil({ mapControl.refreshMap(); badged.all { it.iconInfo != null } }, 10000)
        // The seeded temperature of 295 must read back as 22 in Celsius.
        assertEquals(22, badged[1].getLiveUpdate("temperature").temperatureProperty.temperatureInCelsius)
    }

    @Test
    fun positionUpdateMovesTheLocation() {
        seed(update("poi-0-coffee", "position", """{"floor":0,"coordinates":{"latitude":55.68035,"longitude":12.5806}}"""))
        showMap()
        enable("position", "poi-0-coffee")
        publish("poi-0-coffee", "position", """{"floor":0,"coordinates":{"latitude":55.6802,"longitude":12.5809}}""", "2026-01-01T11:00:00.000")
        val coffee = QuadaRix.getLocationById("poi-0-coffee")
        // The location must take the published coordinates, which differ from the seeded ones.
        Jobs.runUntil({ coffee.latLng == LatLng(55.6802, 12.5809) }, 10000)
    }

    @Test
    fun backgroundDisconnectsForegroundResubscribesAndDisablingUnsubscribes() {
        seed(update("room-0-02", "occupancy", """{"nrOfPeople":6,"capacity":40}"""))
        showMap()
        enable("occupancy", "room-0-02")
        // Stopping the activity sends the app to the background. After restart, the subscription
        // must come back without enabling the type again.
        activity.stop()
        Jobs.runUntil({ manager.liveDataManagerState != LiveDataManagerState.CONNECTED }, 5000)
        activity.restart()
        Jobs.runUntil({ manager.subscriptionClientConnected() }, 5000)
        publish("room-0-02", "occupancy", """{"nrOfPeople":7,"capacity":40}""", "2026-01-01T12:00:00.000")
        Jobs.runUntil({ people("room-0-02") == 7 }, 10000)
        mapControl.disableLiveData("occupancy")
        Jobs.runUntil({ manager.subscribedTopics.isEmpty() }, 5000)
        publish("room-0-02", "occupancy", """{"nrOfPeople":9,"capacity":40}""", "2026-01-01T12:01:00.000")
        // Gives the update published after disabling a second to arrive. The count must still be
        // 7.
        val later = System.currentTimeMillis() + 1000
        Jobs.runUntil({ System.currentTimeMillis() > later }, 2000)
        assertEquals(7, people("room-0-02"))
    }

    @Test
    fun equalTopicsAreOneMapKeyAndCriteriaMatchByLevel() {
        val topic = topic("room-0-01", "occupancy")
        assertEquals(1, hashSetOf<MPLiveTopic>(LiveTopic(topic), LiveTopic(topic)).size)
        val floor = LiveTopicCriteria.getBuilder("demo").anyVenue().setBuildingId("building1").setFloorId("floor0")
            .anyRoom().anyLocation().anyDomainType().build()
        // The "any" levels become +, and the trailing any-room, any-location and any-type levels
        // fold into one #.
        assertEquals("demo/+/building1/floor0/#", floor.topicString())
        // A built criteria and one parsed from the same string are one set key.
        assertEquals(1, hashSetOf<MPLiveTopic>(floor, LiveTopicCriteria("demo/+/building1/floor0/#")).size)
        assertTrue(LiveTopic(topic).matchesCriteria(floor))
        // A different floor does not match, and neither does a criteria fixed to another domain
        // type at the end.
        assertFalse(LiveTopic(topic).matchesCriteria(LiveTopicCriteria("demo/+/building1/floor1/#")))
        assertFalse(LiveTopic(topic).matchesCriteria(LiveTopicCriteria("demo/+/building1/floor0/+/+/count")))
    }
}

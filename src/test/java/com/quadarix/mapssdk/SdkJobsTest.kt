/*
 * Checks the SDK's data jobs through its public QuadaRix and MPDataSetCacheManager calls: the
 * first sync, a restart from the cache, failing starts, resyncs after a change of language or of
 * user roles, location queries and the data set cache. Every test starts the SDK itself and waits
 * on its callbacks with Jobs.runUntil. SdkTestBase clears the data set cache only after each test,
 * so within one test a second start still finds the first sync's data, while a new test never
 * does.
 */
package com.quadarix.mapssdk

import com.quadarix.mapssdk.errors.MIError
import host.Jobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The SDK's data jobs through its public calls, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SdkJobsTest : SdkTestBase() {
    /** Runs a sync after a change (language) and waits for it. */
    private fun sync() {
        var done = false
        // The callback's error is ignored here; the wait ends once it is called, or after 20 s.
        QuadaRix.synchronizeContent { done = true }
        Jobs.runUntil({ done }, 20000)
    }

    private fun query(query: MPQuery, filter: MPFilter?): List<MPLocation> {
        var result: List<MPLocation>? = null
        // The error must be null, and the result is set only after that assertion passes.
        QuadaRix.getLocationsAsync(query, filter) { locations, error -> assertNull(error); result = locations }
        Jobs.runUntil({ result != null }, 5000)
        return result!!
    }

    private fun names(locations: List<MPLocation>) = locations.map { it.name }

    @Test
    fun startSyncsTheVenueAndReportsReady() {
        assertNull(start())
        assertTrue(QuadaRix.isReady())
        assertEquals("Demo solution", QuadaRix.getSolution().name)
        assertNotNull(QuadaRix.getAppConfig().getMenuInfo("mainmenu"))
        assertEquals(1, QuadaRix.getVenues().venues.size)
        assertTrue(QuadaRix.getBuildings().buildings.isNotEmpty())
        assertEquals(3, QuadaRix.getCategories().categories.size)
        assertEquals(2, QuadaRix.getUserRoles().size)
        // A successful start also gives the routing provider its graph, which RoutingTest relies
        // on offline.
        assertTrue(MPRoutingProvider.isGraphSet())
        assertEquals("Meeting room Aurora", QuadaRix.getLocationById("room-0-01").name)
        // An unknown id answers null.
        assertNull(QuadaRix.getLocationById("no-such-room"))
    }

    @Test
    fun secondStartWithTheServerUnreachableComesUpFromTheCache() {
        assertNull(start())
        // Ends the first run but keeps its cache, because the cache is cleared only in tearDown.
        QuadaRix.onApplicationTerminate()
        serverUnreachable()
        // The second start succeeds from the cache alone, with no error reported.
        assertNull(start())
        assertEquals("Demo solution", QuadaRix.getSolution().name)
        assertEquals(1, QuadaRix.getVenues().venues.size)
        assertEquals("Canteen", QuadaRix.getLocationById("room-0-02").name)
    }

    @Test
    fun firstStartWithTheServerUnreachableReportsTheError() {
        // Nothing is cached at the start of a test, so an unreachable server leaves no data and
        // start reports an error.
        serverUnreachable()
        assertNotNull(start())
        assertNull(QuadaRix.getLocationById("room-0-02"))
    }

    @Test
    fun aStartWithAnUnknownSolutionReportsTheError() {
        var done = false
        var error: MIError? = null
        // Skips start() and its wait for AVAILABLE, since this sync is expected to fail.
        QuadaRix.initialize(app, "nosuchsolution")
        QuadaRix.synchronizeContent { error = it; done = true }
        Jobs.runUntil({ done }, 20000)
        assertNotNull(error)
    }

    @Test
    fun languageChangeResyncsInTheNewLanguage() {
        start()
        // setLanguage only stores the change; the names switch to Danish after the resync.
        assertTrue(QuadaRix.setLanguage("da"))
        sync()
        assertEquals("da", QuadaRix.getLanguage())
        assertEquals("Kantine", QuadaRix.getLocationById("room-0-02").name)
        assertEquals("Mødelokaler", QuadaRix.getCategories().categories[0].value)
    }

    @Test
    fun aSyncReportsOnlyOnceItsLocationsAreIn() {
        start()
        // A map control hears the new locations first; the location thread is then held, as a busy one would be.
        val held = CountDownLatch(1)
        // Replaces the listener list with one listener that, on each location update, posts a task
        // holding the location thread for up to 2 s.
        QuadaRix.getInstance().locationsUpdatedListeners = mutableListOf(object : LocationsUpdatedListener {
            override fun onLocationsUpdated(locations: List<MPLocation>, sourceId: Int) = SdkThreads.postLocation { held.await(2, TimeUnit.SECONDS) }
            override fun onLocationsDeleted(locations: List<MPLocation>, sourceId: Int) {}
            override fun onStatusChanged(status: MPLocationSourceStatus, sourceId: Int) {}
        })
        QuadaRix.setLanguage("da")
        var name: String? = null
        // The callback reads the name and then releases the held task; the expected name shows the
        // callback comes only after the new locations are in.
        QuadaRix.synchronizeContent { name = QuadaRix.getLocationById("room-0-02")?.name ?: "none"; held.countDown() }
        Jobs.runUntil({ name != null }, 20000)
        assertEquals("Kantine", name)
    }

    @Test
    fun userRolesResyncTheRestrictedLocations() {
        start()
        // Before any role is applied, the restricted room is not present.
        assertNull(QuadaRix.getLocationById("room-1-02"))
        val staff = QuadaRix.getUserRoles().first { it.key == "staff" }
        var ready = false
        // The listener is set before applying the role, so the ready event that follows it is not
        // missed.
        QuadaRix.setOnQuadaRixReadyListener { ready = true }
        QuadaRix.applyUserRoles(listOf(staff))
        Jobs.runUntil({ ready && QuadaRix.getLocationById("room-1-02") != null }, 20000)
        assertEquals("Server room", QuadaRix.getLocationById("room-1-02").name)
        ready = false
        QuadaRix.setOnQuadaRixReadyListener { ready = true }
        // An empty role list makes the room disappear again after the next ready.
        QuadaRix.applyUserRoles(emptyList())
        Jobs.runUntil({ ready && QuadaRix.getLocationById("room-1-02") == null }, 20000)
    }

    @Test
    fun locationQueries() {
        start()
        val all = MPFilter.Builder().build()
        // "lunch" matches Canteen only because aliases are among the query properties.
        val byAlias = MPQuery.Builder().setQuery("lunch").setQueryProperties(listOf("name", "aliases")).build()
        assertEquals(listOf("Canteen"), names(query(byAlias, all)))
        val byName = MPQuery.Builder().setQuery("meeting room").build()
        assertEquals(setOf("Meeting room Aurora", "Meeting room Borealis"), names(query(byName, all)).toSet())
        // No filter at all leaves every floor in.
        assertEquals(setOf("Meeting room Aurora", "Meeting room Borealis"), names(query(byName, null)).toSet())
        val meeting = MPFilter.Builder().setCategories(listOf("meeting")).build()
        // The meeting category alone matches three locations.
        assertEquals(3, query(MPQuery.Builder().build(), meeting).size)
        val library = QuadaRix.getLocationById("room-1-03").point
        val nearLibrary = MPQuery.Builder().setNear(library).build()
        val meetingOnFloor1 = MPFilter.Builder().setCategories(listOf("meeting")).setFloorIndex(1).setTake(2).build()
        // At most 2 meeting locations on floor 1, ordered by nearness to the Library's point, so
        // the Library comes first.
        assertEquals(listOf("Library", "Meeting room Borealis"), names(query(nearLibrary, meetingOnFloor1)))
        assertEquals(emptyList<MPLocation>(), query(MPQuery.Builder().setQuery("swimming pool").build(), all))
    }

    @Test
    fun dataSetCacheDownloadsReportsAndRemovesTheDataSet() {
        start()
        val manager = MPDataSetCacheManager.getInstance()
        val dataSet = manager.managedDataSets.first { it.dataSetId == "demo" }
        // Setting a data set's scope also changes the scope of its cache item.
        val added = manager.addDataSetWithCachingScope("added", MPDataSetCacheScope.DETAILED)
        added.scope = MPDataSetCacheScope.BASIC
        assertEquals(MPDataSetCacheScope.BASIC, added.cacheItem.scope)
        val statuses = mutableListOf<Int>()
        manager.addMPDataSetCacheSyncListener { cache, status -> if (cache == dataSet) statuses.add(status) }
        manager.synchronizeDataSets(listOf(dataSet))
        // Waits until the sync listener has reported status 2 for the demo data set.
        Jobs.runUntil({ 2 in statuses }, 20000)
        assertTrue(dataSet.cacheItem.isDownloaded)
        assertTrue(dataSet.cacheItem.cacheSize > 0)
        var removed = false
        manager.addMPDataSetCacheListener { cache, status -> if (cache == dataSet && status == 1) removed = true }
        manager.removeDataSetCache(dataSet)
        // Removal reports status 1 to the cache listener before removeDataSetCache returns.
        assertTrue(removed)
        assertNull(manager.getDataSetByID("demo"))
        // After removal the manager no longer knows the data set, and its cache size drops to 0.
        assertEquals(0L, dataSet.cacheItem.cacheSize)
    }
}

/*
 * Routes through MPRoutingProvider the way the map module calls it, first with the directions
 * service online and then, after offline cuts both the server and the network, from the synced
 * graph. Each route call builds a new walking provider with its restrictions and waits for one
 * result, which is either a route or an error. The checks cover floors, step highways,
 * instructions and distances, and they compare the offline route with the online one.
 * RemoteRoutingProvider is also tested for its distance matrix and for which graphs contain a set
 * of points.
 */
package com.quadarix.mapssdk

import android.content.Context
import android.net.ConnectivityManager
import com.quadarix.mapssdk.errors.MIError
import host.Jobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/** Routing through MPRoutingProvider as the map module calls it: the directions service online, the synced graph offline. */
@RunWith(RobolectricTestRunner::class)
class RoutingTest : SdkTestBase() {
    private fun point(id: String) = QuadaRix.getLocationById(id).point

    private fun route(from: Point, to: Point, vararg avoid: String): Pair<Route?, MIError?> {
        // A new provider for each query, so restrictions from an earlier call do not carry over.
        val provider = MPRoutingProvider()
        provider.setTravelMode("WALKING")
        provider.clearRouteRestrictions()
        avoid.forEach { provider.addRouteRestriction(it) }
        var result: Pair<Route?, MIError?>? = null
        provider.setOnRouteResultListener { route, error -> result = route to error }
        provider.query(from, to)
        // result is set on success and on failure alike, so the wait ends either way within 10 s.
        Jobs.runUntil({ result != null }, 10000)
        return result!!
    }

    private fun highways(route: Route) = route.collapsedSteps.map { it.highway }

    /** The floor of each step's end, in order. */
    private fun floors(route: Route) = route.collapsedSteps.map { it.endLocation.zIndex.toInt() }

    /** The device goes offline and the server can't be reached either. */
    private fun offline() {
        serverUnreachable()
        // With no active network, the SDK has to use the graph it synced earlier.
        Shadows.shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }

    @Test
    fun routeBetweenRoomsOnTwoFloorsTakesTheStairs() {
        start()
        val (route, error) = route(point("room-0-02"), point("room-1-01"))
        assertNull(error)
        val legs = route!!.legs
        assertEquals("Ground floor", legs.first().startFloorName)
        assertEquals("1st floor", legs.last().endFloorName)
        val stairs = route.collapsedSteps.first { it.highway == "steps" }
        assertEquals("Take stairs to level 1st floor", stairs.htmlInstructions)
        // distinct keeps the first-seen order, so [0, 1] means the route goes from floor 0 to
        // floor 1.
        assertEquals(listOf(0, 1), floors(route).distinct())
        assertTrue(route.collapsedSteps.all { it.distance > 0 && it.maneuver != null })
        // The route's distance must equal the sum of its step distances within 2.
        assertEquals(route.distance.toDouble(), route.collapsedSteps.sumOf { it.distance.toDouble() }, 2.0)
    }

    @Test
    fun avoidingStairsTakesTheElevator() {
        start()
        // Restricting "steps" means the route has to change floors another way.
        val (route, _) = route(point("room-0-02"), point("room-1-01"), "steps")
        assertTrue("elevator" in highways(route!!))
        assertFalse("steps" in highways(route))
    }

    @Test
    fun offlineTheGraphRoutesTheSameWay() {
        start()
        val online = route(point("room-0-02"), point("room-1-01")).first!!
        offline()
        val (route, error) = route(point("room-0-02"), point("room-1-01"))
        assertNull(error)
        assertEquals(highways(online).distinct(), highways(route!!).distinct())
        assertEquals(floors(online).distinct(), floors(route).distinct())
        // The offline route's length must be within 2 of the online one.
        assertEquals(online.distance.toFloat(), route.distance.toFloat(), 2f)
        assertEquals("Take stairs to level 1st floor", route.collapsedSteps.first { it.highway == "steps" }.htmlInstructions)
        // The restriction still applies offline: the offline graph also takes the elevator.
        assertTrue("elevator" in highways(route(point("room-0-02"), point("room-1-01"), "steps").first!!))
    }

    @Test
    fun distanceMatrixAndContains() {
        start()
        val remote = RemoteRoutingProvider(QuadaRix.getGoogleAPIKey(), QuadaRix.getLanguage())
        var matrix: DistanceMatrixResponse? = null
        remote.setOnDirectionMatrixResultListener { response, error -> assertNull(error); matrix = response }
        // One origin and two destinations give one row of two elements; the room on floor 1 must
        // be farther than room-0-01.
        remote.getMatrix("demo", listOf(point("room-0-02")), listOf(point("room-0-01"), point("room-1-01")), "demograph")
        Jobs.runUntil({ matrix != null }, 10000)
        val elements = matrix!!.rows.single().elements
        assertTrue(elements.all { it.status == "OK" })
        assertTrue(elements[1].distance.value > elements[0].distance.value)
        var graphs: Array<String>? = null
        remote.setOnContainsResultListener { result, error -> assertNull(error); graphs = result }
        remote.contains(listOf(point("room-0-02"), point("room-1-01")))
        Jobs.runUntil({ graphs != null }, 10000)
        assertEquals(listOf("demograph"), graphs!!.toList())
    }

    @Test
    fun noRouteToAnUnreachableRoomIsTheSdksError() {
        start()
        val serverRoom = Point(55.6805, 12.58075, 1.0) // behind a door for staff only
        // The same error code is expected online and, on the next line, offline.
        assertEquals(3006, route(point("room-0-02"), serverRoom).second!!.code)
        offline()
        assertEquals(3006, route(point("room-0-02"), serverRoom).second!!.code)
    }
}

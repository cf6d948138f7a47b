/*
 * Books, lists, searches and cancels through MPBookingService after the SDK starts. call turns a
 * request that reports to a listener into a pair of data and error, waiting up to 10 s for the
 * listener to run. hours builds a time span from whole hours after BASE. The server keeps bookings
 * for the whole JVM, so a test's results depend on the hours it picks.
 */
package com.quadarix.mapssdk

import com.quadarix.mapssdk.errors.MIError
import host.Jobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The SDK's bookings service (MPBookingService) against the backend stand-in's booking service. */
@RunWith(RobolectricTestRunner::class)
class BookingTest : SdkTestBase() {
    private val service get() = MPBookingService.getInstance()

    /** Runs one call of the service and answers what its listener got. */
    private fun <T> call(request: (OnResultAndDataReadyListener<T>) -> Unit): Pair<T?, MIError?> {
        // Null until the listener runs. The pair itself may then hold two nulls.
        var result: Pair<T?, MIError?>? = null
        request { data, error -> result = data to error }
        Jobs.runUntil({ result != null }, 10000)
        return result!!
    }

    /**
     * For example, hours(1, 2) runs from BASE + 3_600_000 to BASE + 7_200_000 ms.
     */
    private fun hours(from: Int, to: Int) = Date(BASE + from * HOUR) to Date(BASE + to * HOUR)

    private fun book(location: String, from: Int, to: Int, user: String): Pair<MPBooking?, MIError?> {
        val (start, end) = hours(from, to)
        val booking = MPBooking.Builder().setLocation(QuadaRix.getLocationById(location)).setTimespan(start, end)
            .setParticipants(arrayOf(user)).setTitle("Stand-up").build()
        return call { service.performBooking(booking, it) }
    }

    private fun available(from: Int, to: Int) = call<List<MPLocation>> {
        val (start, end) = hours(from, to)
        service.getBookableLocations(MPBookableQuery.Builder().setTimespan(start, end).build(), it)
    }.first!!.map { it.id }

    @Test
    fun bookListFindFreeAndCancel() {
        assertNull(start())
        val (booking, error) = book("room-0-01", 1, 2, "ann@example.com")
        assertNull(error)
        assertEquals("room-0-01", booking!!.locationID)
        assertEquals("Meeting room Aurora", booking.location.name)
        assertEquals(Date(BASE + HOUR), booking.startTime)
        // The room is taken then: another booking overlapping it is refused (the SDK hands a refusal on as no booking).
        assertNull(book("room-0-01", 1, 3, "bob@example.com").first)

        val (start, end) = hours(0, 24)
        val byUser = call<List<MPBooking>> {
            service.getBookingsUsingQuery(MPBookingsQuery.Builder().setTimespan(start, end).setOwnerId("ann@example.com").build(), it)
        }.first!!
        // Filtering by owner, and below by room, each finds the same single booking.
        assertEquals(listOf(booking.bookingID), byUser.map { it.bookingID })
        val byRoom = call<List<MPBooking>> {
            service.getBookingsUsingQuery(MPBookingsQuery.Builder().setTimespan(start, end)
                .setLocation(QuadaRix.getLocationById("room-0-01")).build(), it)
        }.first!!
        assertEquals(listOf(booking.bookingID), byRoom.map { it.bookingID })

        // From hour 1 to 2 the booked room is not free. From hour 2 to 3 it is free again, so a
        // span that only touches the booking's end does not count as an overlap.
        assertEquals(listOf("room-1-01", "room-1-03"), available(1, 2).sorted())
        assertEquals(listOf("room-0-01", "room-1-01", "room-1-03"), available(2, 3).sorted())

        // Cancelling answers the cancelled booking, and the room is free again for that hour.
        val (cancelled, cancelError) = call<MPBooking> { service.cancelBooking(booking, it) }
        assertNull(cancelError)
        assertEquals(booking.bookingID, cancelled!!.bookingID)
        assertTrue("room-0-01" in available(1, 2))
    }

    @Test
    fun unreachableServerReachesTheListenerAsAnError() {
        assertNull(start())
        serverUnreachable()
        // Once the server is unreachable, a booking and a search both reach their listener with no
        // data and error code 7000.
        val (booking, error) = book("room-1-03", 5, 6, "ann@example.com")
        assertNull(booking)
        assertEquals(7000, error!!.code)
        val (start, end) = hours(5, 6)
        assertEquals(7000, call<List<MPLocation>> {
            service.getBookableLocations(MPBookableQuery.Builder().setTimespan(start, end).build(), it)
        }.second!!.code)
    }

    companion object {
        /** 2030-01-01T00:00:00Z, far from the bookings of other tests in this JVM. */
        private const val BASE = 1893456000000L
        private const val HOUR = 3600000L
    }
}

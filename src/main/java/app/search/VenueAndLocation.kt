/*
 * Pairs a venue with a location so that both can be passed around as a single value.
 */
package app.search

import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.Venue

data class VenueAndLocation(val venue: Venue, val location: MPLocation)

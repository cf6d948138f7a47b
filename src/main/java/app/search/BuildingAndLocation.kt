/*
 * Immutable value pairing a map SDK Building with an MPLocation.
 */
package app.search

import com.quadarix.mapssdk.Building
import com.quadarix.mapssdk.MPLocation

data class BuildingAndLocation(
    val building: Building,
    val location: MPLocation
)

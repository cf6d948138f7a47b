/*
 * Turns a map Point into its coordinates string, usable as a plain function.
 */
package app.map.routing

import com.quadarix.mapssdk.Point

object CoordinatesStringMapper : (Point) -> String {
    override fun invoke(point: Point): String = point.coordinatesAsString
}

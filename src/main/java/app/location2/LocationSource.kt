/*
 * A registry of location listeners, with Config holding the update timing and the minimum distance
 * between updates.
 */
package app.location2

import android.location.Location
import app.events.ListenerRegistry

interface LocationSource : ListenerRegistry<Location> {

    data class Config(

        val interval: Long,
        val fastestInterval: Long,
        val minimumDistance: Float,

        )
}

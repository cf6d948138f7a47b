package welbemex.kurogo.location

import android.location.Location

/**
 * What a location update stream delivers.
 */
sealed class LocationUpdate {
    data class NewLocation(val location: Location) : LocationUpdate()
}

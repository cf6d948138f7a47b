/*
 * Forwards each non-null selected location to the owner's locationSubject and returns false; a
 * null selection emits nothing.
 */
package app.map.components

import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.OnLocationSelectedListener

internal class LocationSelectedListener(private val owner: MapComponentsInitializer) : OnLocationSelectedListener {
    override fun onLocationSelected(location: MPLocation?): Boolean {
        location?.let { owner.locationSubject.emit(it) }
        return false
    }
}

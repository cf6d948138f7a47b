/*
 * On any map click, clears the last location held by locationSubject under a lock on that subject,
 * then returns false.
 */
package app.map.components

import com.google.android.gms.maps.model.LatLng
import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.OnMapClickListener

internal class MapClickListener(private val owner: MapComponentsInitializer) : OnMapClickListener {
    override fun onMapClick(latLng: LatLng, allLocations: MutableList<MPLocation>?): Boolean {
        synchronized(owner.locationSubject) {
            owner.locationSubject.lastLocation = null
        }
        return false
    }
}

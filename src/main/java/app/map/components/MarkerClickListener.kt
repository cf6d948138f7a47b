package app.map.components

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MarkerClickListener(private val initializer: MapComponentsInitializer) :
    GoogleMap.OnInfoWindowClickListener {

    /**
     * Hands the QuadaRix location behind the clicked [marker], if any, to the initializer's callback.
     */
    override fun onInfoWindowClick(marker: Marker) {
        val locationAtMarker = initializer.mapControl.getLocation(marker)
        // Nothing happens for markers without a QuadaRix location, or when no onLocationUpdate
        // was given.
        if (locationAtMarker != null) {
            initializer.onLocationUpdate?.invoke(locationAtMarker)
        }
    }

}

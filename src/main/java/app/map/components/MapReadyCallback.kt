/*
 * Runs once the Google map exists: stores it on the owner, hides the compass, binds it and the
 * fragment view to mapControl, and builds the directions renderer. One QuadaRixReadyAction is then
 * shared by the QuadaRix listener and the data-loaded listener.
 */
package app.map.components

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.quadarix.mapssdk.MPDirectionsRenderer
import com.quadarix.mapssdk.QuadaRix

/**
 * Connects the ready Google map to MapControl and starts MapControl initialization.
 */
class MapReadyCallback(
    private val owner: MapComponentsInitializer,
    private val mapFragment: SupportMapFragment
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        owner.googleMap = googleMap
        owner.googleMap.uiSettings.isCompassEnabled = false

        // requireView throws if the fragment has no view yet.
        owner.mapControl.setGoogleMap(owner.googleMap, mapFragment.requireView())
        owner.directionsRenderer =
            MPDirectionsRenderer(owner.applicationContext, owner.googleMap, owner.mapControl, null)

        val readyAction = QuadaRixReadyAction(owner)

        // If QuadaRix is already ready, only the data-loaded check runs.
        if (!QuadaRix.isReady()) {
            QuadaRix.setOnQuadaRixReadyListener(QuadaRixReadyHandler(readyAction))
        }

        owner.mapControl.init(LoadingDataReadyListener(owner, readyAction))
    }
}

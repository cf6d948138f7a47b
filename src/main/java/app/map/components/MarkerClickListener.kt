package app.map.components

class MarkerClickListener(private val initializer: MapComponentsInitializer) :
    e.d.a.a.h.b.g_2 {

    /**
     * Hands the QuadaRix location behind the clicked [marker], if any, to the initializer's callback.
     */
    override fun a(marker: e.d.a.a.h.j.g_2) {
        val locationAtMarker = initializer.mapControl.getLocation(marker)
        // Nothing happens for markers without a QuadaRix location, or when no onLocationUpdate
        // was given.
        if (locationAtMarker != null) {
            initializer.onLocationUpdate?.invoke(locationAtMarker)
        }
    }

}

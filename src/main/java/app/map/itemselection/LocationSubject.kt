package app.map.itemselection

import com.quadarix.mapssdk.MPLocation
import app.events.ListenerSet

class LocationSubject : ListenerSet<MPLocation>() {
    var lastLocation: MPLocation? = null

    // Emits only when the payload differs from the last one
    @Synchronized
    override fun emit(payload: MPLocation) {
        // Uses MPLocation equality, so equal repeats are dropped; the first payload always emits.
        if (lastLocation != payload) {
            super.emit(payload)
        }
        lastLocation = payload
    }
}

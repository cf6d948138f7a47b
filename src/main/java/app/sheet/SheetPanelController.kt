package app.sheet

import androidx.appcompat.app.AppCompatActivity
import app.events.ListenerSet

class SheetPanelController(
    private val activity: AppCompatActivity
) : SheetPanel, ListenerSet<SheetPanel.SheetState>() {

    /**
     * Starts CLOSED; only this class can change it.
     */
    var state: SheetPanel.SheetState = SheetPanel.SheetState.CLOSED
        private set

    // Pixel size of an Android system dimension looked up by name, or 0 when it doesn't exist.
    fun resolveDimenPixels(dimenName: String): Int {
        // getIdentifier returns 0 when no resource matches, hence the id > 0 check.
        val id = activity.resources.getIdentifier(dimenName, "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

}

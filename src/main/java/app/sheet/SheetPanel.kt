/*
 * A panel whose listeners receive SheetState values, open or closed.
 */
package app.sheet

import app.events.ListenerRegistry

interface SheetPanel : ListenerRegistry<SheetPanel.SheetState> {

    enum class SheetState {
        OPEN,
        CLOSED
    }

}

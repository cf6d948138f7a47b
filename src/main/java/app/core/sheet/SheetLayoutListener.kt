package app.core.sheet

import android.view.View
import android.view.ViewTreeObserver
import app.sheet.SheetPanelController

/**
 * Tells the sheet panel's listeners its state again whenever the screen's layout changes.
 */
class SheetLayoutListener(
    private val sheetPanelController: SheetPanelController,
    private val rootView: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (rootView.isAttachedToWindow) {
            sheetPanelController.emit(sheetPanelController.state)
        }
    }
}

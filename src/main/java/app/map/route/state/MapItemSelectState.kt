/*
 * Selects a map item and shows its details in a bottom sheet while this map UI state is active.
 * enter first checks whether selection is possible. If it is, it runs the selection on the main
 * dispatcher, puts a new detail view in the sheet's container, configures the sheet and
 * half-expands it, and only then lets the suspended caller continue. Back presses are passed to
 * the bottom-sheet cycler, and exit clears the map view's callout.
 */
package app.map.route.state

import app.R
import app.map.components.MapItemSelectionConfig
import app.map.itemselection.MapItemSelector
import app.mapview.ui.MapItemDetailSheetHolder
import app.mapview.ui.MapViewUi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MapItemSelectState(
    private val coroutineScope: CoroutineScope,
    private val mapItemSelector: MapItemSelector,
    private val mapViewUi: MapViewUi,
    val mapItemSelectionConfig: MapItemSelectionConfig,
    private val mapItemDetailCoordinator: MapItemDetailSheetHolder,
    private val bottomSheetBackKeyPressedHandler: BottomSheetStateCycler
) : MapUiState {

    /**
     * Returns whatever the cycler's cycle() reports; this state adds no logic of its own.
     */
    override fun handleBack(): Boolean {
        return bottomSheetBackKeyPressedHandler.cycle()
    }

    override suspend fun enter() {
        // Resumes once the detail sheet is shown, or right away when the item can't be selected
        suspendCoroutine<Unit> { continuation ->
            if (mapItemSelector.canSelect(mapItemSelectionConfig)) {
                // View and bottom-sheet calls must run on the Android main thread, so this block
                // is launched on Dispatchers.Main, and the continuation resumes from inside it
                // after the sheet state is set.
                coroutineScope.launch(Dispatchers.Main) {
                    mapItemSelector.performSelection(mapItemSelectionConfig)
                    // Clearing first means a view left from an earlier entry is not kept alongside
                    // the new one.
                    mapItemDetailCoordinator.bottomSheetViewContainer.removeAllViews()


                    val mapItemDetailViewModel = mapItemDetailCoordinator.createMapItemDetailViewModel.invoke()
                    val mapItemDetailView = mapItemDetailViewModel.createView(mapItemDetailCoordinator.bottomSheetViewContainer)
                    // Turning off fit-to-contents gives the sheet its two-stage layout, which the
                    // half-expanded ratio and expanded offset below apply to.
                    mapItemDetailCoordinator.bottomSheetBehavior.setFitToContents(false)
                    mapItemDetailCoordinator.bottomSheetBehavior.setPeekHeight(
                        mapItemDetailCoordinator.resourceProvider
                            .getDimension(R.dimen.bottom_sheet_peek_height_map_item_detail).toInt()
                    )
                    // With 0.35, the half-expanded sheet covers 35% of its parent's height.
                    mapItemDetailCoordinator.bottomSheetBehavior.setHalfExpandedRatio(0.35f)
                    mapItemDetailCoordinator.bottomSheetBehavior.setExpandedOffset(
                        mapItemDetailCoordinator.resourceProvider
                            .getDimension(R.dimen.bottom_sheet_expanded_height_offset_map_item_detail).toInt()
                    )
                    mapItemDetailCoordinator.bottomSheetViewContainer.addView(mapItemDetailView)

                    mapItemDetailCoordinator.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    continuation.resume(Unit)
                }
            } else {
                Logger2.log(this@MapItemSelectState, "Can't select item: ${mapItemSelectionConfig}")
                continuation.resume(Unit)
            }
        }
    }

    override suspend fun exit() {
        // Only the callout is cleared here; the sheet's content and behavior settings stay as
        // enter left them.
        mapViewUi.clearCallout()
    }
}

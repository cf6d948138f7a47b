/*
 * Contract for the map entry point's dependency graph. It exposes the coroutine scope, the map
 * controller, the location and map data repositories, the UI state factory and states, and the
 * selection parameters. The view layer hands it the map fragment and the bottom sheet views
 * through the attach methods. It also gives out search view models that report picked locations.
 */
package app.entrypoint

import android.content.SharedPreferences
import android.view.ViewGroup
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quadarix.mapssdk.MPLocation
import app.map.components.MapComponentsInitializer
import app.map.location.UserLocator
import app.map.components.QuadaRixRepository
import app.sheet.SheetPanelController
import app.map.route.state.MapUiStateChanger
import app.map.route.state.MapUiStates
import e.f.a.mapselection.MapItemSelectionParams
import map.data.MapItemCreator
import app.search.SearchResultsViewModel
import kotlinx.coroutines.CoroutineScope

interface EntryPointDependencies {
    val coroutineScope: CoroutineScope
    val mapItemCreator: MapItemCreator
    fun addDisposable(disposable: SheetPanelController)
    val mapItemSelectionParams: MapItemSelectionParams
    val mapController: MapComponentsInitializer
    val locationRepository: UserLocator
    val quadaRixRepository: QuadaRixRepository
    val mapUiStateFactory: MapUiStateChanger
    /**
     * The graph takes the map fragment from the caller and does not create it.
     */
    fun attachMapFragment(mapFragment: SupportMapFragment)
    /**
     * The bottom sheet container and its behavior come in together, as one pair.
     */
    fun attachBottomSheet(viewContainer: ViewGroup, bottomSheetBehavior: BottomSheetBehavior<ViewGroup>)
    /**
     * The callback gets the picked location; the returned view model belongs to the caller.
     */
    fun observeLocation(onSelectLocation: (MPLocation) -> Unit): SearchResultsViewModel
    val mapUiStates: MapUiStates
    /**
     * Nullable, so callers must handle getting no preferences.
     */
    fun getPreferences(): SharedPreferences?
}

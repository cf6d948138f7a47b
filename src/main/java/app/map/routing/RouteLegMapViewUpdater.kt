/*
 * Shows a chosen route leg on the map by launching one coroutine per request in the given scope.
 * That coroutine gets the renderer and map control from the suspend providers, then calls back
 * into updateMapFloor. updateMapFloor looks up the building under the leg's start point and
 * selects the floor whose display name equals the leg's end floor name.
 */
package app.map.routing

import app.map.components.QuadaRixRepository
import com.quadarix.mapssdk.DirectionsRenderer
import com.quadarix.mapssdk.MapControl
import com.quadarix.mapssdk.RouteLeg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RouteLegMapViewUpdater(private val coroutineScope: CoroutineScope, private val quadaRixRepository: QuadaRixRepository, val getDirectionsRenderer: suspend () -> DirectionsRenderer, val getMapControl: suspend () -> MapControl){

    /** Shows the leg on the map: the renderer's leg and the floor it ends on (see [RouteLegUpdateCoroutine]). */
    fun updateViewForLeg(routeLeg: RouteLeg, legIndex: Int) {
        coroutineScope.launch {
            // with makes the update object the receiver, so its CoroutineScope extension invoke
            // runs on the launched coroutine's scope.
            with(RouteLegUpdateCoroutine(this@RouteLegMapViewUpdater, legIndex, routeLeg)) { this@launch.invoke() }
        }
    }

    suspend fun updateMapFloor(mapControl: MapControl, routeLeg: RouteLeg){
        val floorSelector = mapControl.floorSelector
        val endFloorName = routeLeg.endFloorName
        val building = routeLeg.startPoint?.latLng?.let { quadaRixRepository.getBuildingByLatLng(it) }
        // A missing floor name, building or matching display name leaves the floor selection
        // unchanged, and the first floor with that name wins.
        val floor = if (endFloorName == null || building == null) null else building.getFloors().find { it.displayName == endFloorName }
        val updateFloor = if (floorSelector == null || floor == null) null else floorSelector.setSelectedFloor(floor)
    }


}

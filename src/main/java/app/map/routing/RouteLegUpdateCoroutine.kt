/*
 * Applies one leg update inside a caller's coroutine scope.
 */
package app.map.routing

import com.quadarix.mapssdk.RouteLeg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RouteLegUpdateCoroutine (private val updater: RouteLegMapViewUpdater, private val legIndex: Int,private val routeLeg: RouteLeg){
    /**
     * Both providers are awaited first, then a main-thread child coroutine sets the leg index and
     * floor, so cancelling the receiving scope also cancels it.
     */
    suspend operator fun CoroutineScope.invoke(){
        val directionsRenderer = updater.getDirectionsRenderer()
        val mapControl = updater.getMapControl()
        // Map updates have to run on the main thread
        launch(Dispatchers.Main){
            directionsRenderer.setRouteLegIndex(legIndex)
            updater.updateMapFloor(mapControl,routeLeg)
        }
    }
}

/*
 * Selects a building on the map by fitting the view to its bounding box at its default floor. The
 * building is found by external id and venue, or else through the repository from the config's
 * location. When neither yields a building, only a log line is written.
 */
package app.map.itemselection

import app.map.components.MapItemSelectionConfig
import app.map.components.QuadaRixRepository
import app.mapview.ui.MapViewUi
import com.quadarix.mapssdk.Building
import app.logging.log

class BuildingMapItemSelector(
    val getBuildingByExternalId: suspend (externalId: String, venueId: String?) -> Building?,
    val quadaRixRepository: QuadaRixRepository,
    val mapViewUi: MapViewUi
) : MapItemSelector {

    override suspend fun performSelection(config: MapItemSelectionConfig) {
        val building = getBuilding(config)
        if (building != null) {
            mapViewUi.showBounds(
                building.latLngBoundingBox,
                building.defaultFloorIndex
            )
        } else {
            log("Building not found for MapItemSelectionConfig: $config")
        }
    }

    /**
     * Accepts a config that has a building id, or whose location is of building type. A null
     * location counts as not a building.
     */
    override fun canSelect(config: MapItemSelectionConfig): Boolean =
        !(config.buildingId == null && config.location?.isLocationOfTypeBuilding != true)


    // Looks up by building id first, otherwise by the building of the given location
    private suspend fun getBuilding(config: MapItemSelectionConfig):Building? =
        if (config.buildingId != null) {
            getBuildingByExternalId(config.buildingId, config.venueId)
        } else if (config.location != null) {
            quadaRixRepository.getBuildingByLocation(config.location)
        } else throw Exception()
}

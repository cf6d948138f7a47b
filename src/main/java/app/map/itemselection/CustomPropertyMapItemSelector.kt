/*
 * Selects a map item named by a custom property. It searches by the property's name and value,
 * takes the first result whose field matches the value exactly, and hands that location to the
 * location selector. The new config it builds sets only the location. A failed search or a search
 * with no match ends with just a log line.
 */
package app.map.itemselection

import app.map.components.MapItemSelectionConfig
import app.search.SearchMapService
import app.search.SearchMapService.SearchCriteria
import app.search.SearchMapService.SearchResult.Success
import com.quadarix.mapssdk.MPLocation
import app.logging.log

class CustomPropertyMapItemSelector(
    val searchMapService: SearchMapService,
    val locationMapItemSelector: MapItemSelector
) : MapItemSelector {

    override suspend fun performSelection(config: MapItemSelectionConfig) {
        val location = getLocation(config)
        if (location != null) {
            locationMapItemSelector.performSelection(
                MapItemSelectionConfig(location = location)
            )
        } else {
            log("Location not found for MapItemSelectionConfig: $config")
        }
    }

    /**
     * Both name and value must be set. getLocation throws when either is missing, so
     * performSelection should only be called after this check passes.
     */
    override fun canSelect(config: MapItemSelectionConfig) =
        config.customPropertyName != null && config.customPropertyValue != null

    private suspend fun getLocation(config: MapItemSelectionConfig): MPLocation? {
        val propertyName = config.customPropertyName
        val propertyValue = config.customPropertyValue
        // The local copies let the null checks narrow both values to non-null for the search and
        // the match below.
        return if (propertyName != null && propertyValue != null) {
            val result = searchMapService.performSearch(
                SearchCriteria(
                    customProperty = SearchCriteria.CustomProperty(
                        name = propertyName,
                        value = propertyValue
                    )
                )
            )

            // Only an exact match on the custom property counts
            (result as? Success)
                ?.results
                ?.firstOrNull { it.getField(propertyName)?.value == propertyValue }

        } else throw Exception()
    }
}

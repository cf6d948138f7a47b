/*
 * Delegates to the first selector, in list order, whose canSelect accepts the config. If none
 * accepts it, selection quietly does nothing.
 */
package app.map.itemselection

import app.map.components.MapItemSelectionConfig

class CompositeMapItemSelector(
    val mapItemSelectors: List<MapItemSelector>
) : MapItemSelector {

    override suspend fun performSelection(config: MapItemSelectionConfig) {
        mapItemSelectors
            .firstOrNull { it.canSelect(config) }
            ?.performSelection(config)
    }

    override fun canSelect(config: MapItemSelectionConfig) =
        mapItemSelectors.any { it.canSelect(config) }
}

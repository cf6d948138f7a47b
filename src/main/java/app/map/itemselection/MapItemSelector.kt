/*
 * Selector contract: canSelect checks a config, then performSelection acts on it.
 */
package app.map.itemselection

import app.map.components.MapItemSelectionConfig

interface MapItemSelector {
    fun canSelect(config: MapItemSelectionConfig): Boolean
    suspend fun performSelection(config: MapItemSelectionConfig)
}

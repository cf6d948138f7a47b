/*
 * Function object that takes an MPLocation and asks the activity's map UI state factory to show it
 * as the selected map item.
 */
package app.search

import app.map.components.MapItemSelectionConfig
import com.welbemex.mapspeople.search.SearchMapActivity

class SearchActivityLocationRef(private val receiver: SearchMapActivity) :
    ((com.quadarix.mapssdk.MPLocation) -> kotlin.Unit) {
    override fun invoke(it: com.quadarix.mapssdk.MPLocation) {
        receiver.dependencies.mapUiStateFactory.showMapItem(MapItemSelectionConfig(location = it))
    }
}

/*
 * On each click, logs the request, builds a new search UI state from the activity's factory and
 * pushes it onto the factory's mapUiStates.
 */
package app.map.ui

import android.view.View
import app.logging.Logger2
import com.welbemex.mapspeople.activity.MapsPeopleActivity

class ShowSearchClickListener(private val mapsPeopleActivity: MapsPeopleActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val dependencies = mapsPeopleActivity.dependencies
        val mapUiStateFactory = dependencies.mapUiStateFactory
        Logger2.log(mapUiStateFactory, "showSearch()")
        val searchMapUiState = mapUiStateFactory.createSearchMapUiState()
        mapUiStateFactory.mapUiStates.pushState(searchMapUiState)
    }
}

package app.map.ui

import android.view.View
import app.logging.Logger2
import com.welbemex.mapspeople.activity.MapsPeopleActivity

class ShowSearchClickListener(private val mapsPeopleActivity: MapsPeopleActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val mapUi = mapsPeopleActivity.dependencies
        val mapUiStates = mapUi.mapUiStateFactory
        Logger2.log(mapUiStates, "showSearch()")
        // Each click builds a new search state rather than reusing one.
        val createSearchMapUiState = mapUiStates.createSearchMapUiState()
        mapUiStates.mapUiStates.pushState(createSearchMapUiState)
    }
}

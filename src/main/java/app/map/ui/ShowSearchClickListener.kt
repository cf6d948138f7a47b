package app.map.ui

import android.view.View
import app.util.Logger2
import com.welbemex.mapspeople.activity.MapsPeopleActivity

class ShowSearchClickListener(private val mapsPeopleActivity: MapsPeopleActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val mapUi = mapsPeopleActivity.getDependencies2()
        val mapUiStates = mapUi.mapUiStateChanger()
        Logger2.log(mapUiStates, "showSearch()")
        // Each click builds a new search state rather than reusing one.
        val createSearchMapUiState = mapUiStates.mapUiStateFactory.createSearchMapUiState()
        mapUiStates.mapUiStates.show(createSearchMapUiState)
    }
}

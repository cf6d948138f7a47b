package app.map.ui

import app.map.components.enableLocationIndicator
import app.util.PermissionRequest
import com.welbemex.mapspeople.activity.MapsPeopleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PermissionRequestCallback(
    private val mapsPeopleActivity: MapsPeopleActivity,
    private val onPermissionGranted: () -> Unit,
) : PermissionRequest.Callback {

    override fun onGranted() {
        val dependencies = mapsPeopleActivity.dependencies
        val initializer = dependencies.mapController
        val scope = initializer.coroutineScope
        // launch does not wait for the location indicator, so the grant action below is not
        // held up by it.
        scope.launch(Dispatchers.Main) { initializer.enableLocationIndicator() }
        onPermissionGranted.invoke()
    }

    /**
     * A denial is ignored: no indicator is started and the user is not located.
     */
    override fun onDenied() {
    }
}

package app.map.ui

import app.map.components.LocationIndicatorCoroutine
import app.util.PermissionRequester
import com.welbemex.mapspeople.activity.MapsPeopleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PermissionRequestCallback(
    private val mapsPeopleActivity: MapsPeopleActivity,
    private val onPermissionGranted: () -> Unit,
) : PermissionRequester.Callback {

    override fun onPermissionGranted() {
        val dependencies = mapsPeopleActivity.getDependencies2()
        val initializer = dependencies.mapComponentsInitializer()
        val scope = initializer.coroutineScope
        val runnable = LocationIndicatorCoroutine(initializer)
        // launch does not wait for LocationIndicatorCoroutine, so the grant action below is not
        // held up by it.
        scope.launch(Dispatchers.Main, block = runnable)
        onPermissionGranted.invoke()
    }

    /**
     * A denial is ignored: no indicator is started and the user is not located.
     */
    override fun onPermissionDenied() {
    }
}

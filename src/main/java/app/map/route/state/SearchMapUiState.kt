/*
 * Opens SearchMapActivity on enter and finishes it on exit. Each call asks the supplied suspend
 * function for the current activity, and back presses are always reported as handled (true).
 */
package app.map.route.state

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.welbemex.mapspeople.search.SearchMapActivity

class SearchMapUiState(
    private val getCurrentActivity: suspend () -> AppCompatActivity
): MapUiState {
    override fun handleBack(): Boolean {
        return true
    }

    override suspend fun enter() {
        val activity = getCurrentActivity.invoke()
        activity.startActivity(Intent(
            activity,
            SearchMapActivity::class.java
        ))
    }

    override suspend fun exit() {
        // The activity is fetched again rather than kept from enter, so only a SearchMapActivity
        // that is still live is finished; any other current activity is left alone.
        val currentActivity = getCurrentActivity.invoke()
        if (currentActivity is SearchMapActivity) {
            if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                currentActivity.finish()
            }
        }
    }
}

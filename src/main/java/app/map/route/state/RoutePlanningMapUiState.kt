/*
 * Hands routing off to a separate planning activity, starting it for a destination on enter and
 * finishing it on exit.
 */
package app.map.route.state

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.welbemex.mapspeople.map.routing.RoutePlanningActivity
import map.data.MapPlace

class RoutePlanningMapUiState(
	private val destination: MapPlace,
	private val getCurrentActivity: suspend () -> AppCompatActivity
) : MapUiState {
	/**
	 * Back is always reported as handled.
	 */
	override fun handleBack(): Boolean = true

	override suspend fun enter() {
		getCurrentActivity().run {
			val intent = Intent(this, RoutePlanningActivity::class.java).apply {
				putExtra("destination_map_item", destination)
			}
			startActivity(intent)
		}
	}

	override suspend fun exit() {
		val currentActivity = getCurrentActivity()
		// Finishes only when the current activity is the planning one and is not already finishing
		// or destroyed; otherwise exit does nothing.
		with(currentActivity as? RoutePlanningActivity) {
			if (this != null && !isFinishing && !isDestroyed) finish()
		}
	}
}

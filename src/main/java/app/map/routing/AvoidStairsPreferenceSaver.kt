/*
 * Shaped as an (Observable?, Int) callback, it ignores both arguments and writes the view model's
 * current avoidStairs flag to preferences under "isAvoidStairs".
 */
package app.map.routing

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.databinding.Observable

internal class AvoidStairsPreferenceSaver(
    private val viewModel: RoutePlanningViewModel,
    private val preferences: SharedPreferences
) : (Observable?, Int) -> Unit {
    override fun invoke(observable: Observable?, propertyId: Int) {
        preferences.edit {
            putBoolean("isAvoidStairs", viewModel.avoidStairs.get())
        }
    }

}

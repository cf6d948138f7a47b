/*
 * Steps a bottom sheet down one level per call: expanded, half-expanded, collapsed, then hidden.
 */
package app.map.route.state

import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateCycler(private val behavior: BottomSheetBehavior<*>) {
    fun cycle(): Boolean {
        val state = behavior.state

        when {
            state == BottomSheetBehavior.STATE_EXPANDED -> behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

            state == BottomSheetBehavior.STATE_HALF_EXPANDED -> behavior.state = BottomSheetBehavior.STATE_COLLAPSED

            // A non-hideable collapsed sheet, like any other state, stays put and makes cycle
            // return false.
            state == BottomSheetBehavior.STATE_COLLAPSED && behavior.isHideable -> behavior.state = BottomSheetBehavior.STATE_HIDDEN

            else -> return false
        }
        return true
    }
}

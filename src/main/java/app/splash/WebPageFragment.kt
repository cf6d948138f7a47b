package app.splash

import android.view.View
import welbemex.kurogo.views.BottomBarLoader

/**
 * A module screen showing a web page, with its loader at the foot.
 */
abstract class WebPageFragment : ModuleFragment() {

    protected var loader: BottomBarLoader? = null

    /**
     * Hides the loader, unless it shows the offline notice.
     */
    open fun onWebPageFinished() {
        loader?.takeIf { it.indicatorMode == BottomBarLoader.IndicatorMode.Loading }?.visibility = View.GONE
    }
}

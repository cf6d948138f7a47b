package welbemex.kurogo.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import welbemex.kurogo.R

/**
 * The bar at the foot of a web page: "Loading…" while a page loads, the offline notice while the
 * connection is lost.
 */
class BottomBarLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    enum class IndicatorMode { Loading, Offline }

    var indicatorMode: IndicatorMode = IndicatorMode.Loading
        set(mode) {
            field = mode
            setText(if (mode == IndicatorMode.Loading) R.string.common_loading else R.string.showing_offline_content)
            setBackgroundResource(if (mode == IndicatorMode.Loading) R.color.bottom_bar_loading else R.color.bottom_bar_offline)
        }

    init {
        indicatorMode = IndicatorMode.Loading
    }
}

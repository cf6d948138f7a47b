package welbemex.kurogo.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner that covers a module's screen while the module loads. */
class FullScreenLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)

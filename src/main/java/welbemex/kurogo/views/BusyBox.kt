package welbemex.kurogo.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner a list shows while it has no items yet. */
class BusyBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)

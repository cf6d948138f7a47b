package callback

import android.view.View
import bindingadapters.OnOpenChangedListener

/** A binding's click listener: hands the click to the binding with the source id it was made with. */
class CallbackClickListener(private val listener: ClickCallback, private val sourceId: Int) : View.OnClickListener {
    interface ClickCallback {
        fun _internalCallbackOnClick(sourceId: Int, view: View)
    }

    override fun onClick(view: View) = listener._internalCallbackOnClick(sourceId, view)
}

/** A binding's drawer listener: hands each open or close to the binding. */
class OpenChangedListener(private val listener: OpenChangedCallback) : OnOpenChangedListener {
    interface OpenChangedCallback {
        fun _internalCallbackOpenChanged(sourceId: Int, open: Boolean)
    }

    override fun onOpenChanged(open: Boolean) = listener._internalCallbackOpenChanged(0, open)
}

package app.splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.R

internal class ObscureScreenDialog : DialogFragment() {

    var onAttached: (() -> Unit)? = null

    /**
     * True while its dialog is on screen.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    // The callback fires as soon as the dialog is attached.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttached is a plain field, so a dialog recreated by the system has it null and fires
        // nothing.
        onAttached?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because the style only takes effect if applied before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.obscure_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.splash,
            container,
            false
        )

        val busyBox = view.findViewById<View>(R.id.splashBusyBox)
        // The splash layout is reused, and its busy indicator is hidden only if that view exists.
        if (busyBox != null) {
            busyBox.visibility = View.GONE
        }

        return view
    }

    companion object
}

package app.util

import android.content.DialogInterface
import welbemex.kurogo.activity.ModuleActivity

/**
 * Closes the dialog, leaving the activity as it is.
 */
class DismissClickListener(private val activity: ModuleActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

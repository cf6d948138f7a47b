/*
 * Closes the dialog, then opens the system's wireless settings screen. The which argument is
 * ignored, so every button this listener is set on acts the same way.
 */
package app.util

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import welbemex.kurogo.activity.ModuleActivity

/**
 * Opens the system's network settings.
 */
class OpenSettingsClickListener(private val activity: ModuleActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}

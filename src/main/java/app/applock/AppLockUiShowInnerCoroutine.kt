package app.applock

import androidx.appcompat.app.AppCompatActivity
import app.splash.DismissCallback
import app.splash.ObscureScreenDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import welbemex.kurogo.applock.AppLockUi
import kotlin.coroutines.suspendCoroutine

internal class AppLockUiShowInnerCoroutine(
    private val ui: AppLockUi,
    private val activity: AppCompatActivity,
    private val screenNames: List<String>
) {

    suspend fun run() {

        // cover the screen while the lock state is being checked
        val obscureScreenDialog = attachObscureScreenDialog()

        // short pause before reading the current lock state
        delay(500L)
        // If the app was unlocked during the pause, only the cover is removed and no prompt
        // appears.
        if (!ui.appLockRepository.currentAppLockResult.isLocked) {
            obscureScreenDialog.dismiss()
            return
        }


        // A true result means the timeout prompt handled this round, so authentication is skipped.
        if (ui.showTimeoutPrompt(activity, obscureScreenDialog, screenNames)) {
            return
        }


        ui.authenticateAndUnlock(activity, screenNames)


        synchronized(ui) {

            val scope = ui.coroutineScope

            // This prompt is launched on the ui's scope, not awaited, so run() returns without
            // waiting for it.
            scope.launch(Dispatchers.Main) {
                AppLockUi.runAppLockPrompt(activity, ui)
            }
        }

    }

    /**
     * Shows the obscure screen dialog on [activity], reusing one that is already in its
     * FragmentManager, and resumes with it once it is attached.
     */
    private suspend fun attachObscureScreenDialog() = suspendCoroutine<ObscureScreenDialog> { continuation ->

        val onAttached = ObscureScreenAttachCallback(ui, continuation)
        // Locking on the ObscureScreenDialog companion stops concurrent callers from each adding a
        // dialog with the same tag.
        synchronized(ObscureScreenDialog) {
            val fm = activity.supportFragmentManager
            val dialog = fm.fragments.firstOrNull {
                it.tag == "obscure_screen_dialog"
            } as? ObscureScreenDialog ?: ObscureScreenDialog()

            // A dialog that is already showing resumes the caller at once. Otherwise the coroutine
            // stays suspended until the callback set on the dialog fires.
            if (!dialog.isShowing) {
                dialog.onAttached = DismissCallback(onAttached, dialog)
                dialog.show(fm, "obscure_screen_dialog")
            } else {
                onAttached(dialog)
            }
        }
    }
}

package app.applock

import app.splash.ObscureScreenDialog
import welbemex.kurogo.applock.AppLockUi
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Once the obscure screen is attached, hands it to the ui, which removes it on unlock, and resumes
 * the waiting flow with it.
 */
internal class ObscureScreenAttachCallback(
    private val ui: AppLockUi,
    private val continuation: Continuation<ObscureScreenDialog>
) : (ObscureScreenDialog) -> Unit {

    override fun invoke(dialog: ObscureScreenDialog) {
        synchronized(ui) {
            ui.promptRef = WeakReference(dialog)
        }
        continuation.resume(dialog)
    }
}

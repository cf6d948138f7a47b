/*
 * Turns one biometric prompt result into app lock actions. Success unlocks the repository. A user
 * cancel, or a system-cancel or timeout error, replaces the lock UI's dialog with a retry dialog
 * whose two callbacks either retry the prompt or fall back. A lockout error launches the lockout
 * prompt on the lock UI's coroutine scope, and every other result is ignored.
 */
package app.applock

import androidx.appcompat.app.AppCompatActivity
import app.biometric.model.BiometricResult
import app.module.util.AppUtils
import app.splash.ObscureScreenDialog
import kotlinx.coroutines.launch
import welbemex.kurogo.applock.AppLockUi

internal class BiometricResultHandler(
    private val appLockUi: AppLockUi,
    private val activity: AppCompatActivity,
    private val dialog: ObscureScreenDialog,
    private val screenNames: List<String>
) : (BiometricResult) -> Unit {

    override fun invoke(biometricResult: BiometricResult) {
        if (biometricResult is BiometricResult.Success) {
            appLockUi.appLockRepository.onAppUnlocked()
        } else if (biometricResult.isCanceledByUser()) {
            // only prompt again while the obscuring dialog is still attached
            if (dialog.isAdded) {
                // The previously tracked dialog is dismissed before the field is overwritten with
                // the new retry dialog.
                appLockUi.dismissDialog()
                appLockUi.dialog = AppUtils.showRetryDialog(activity, {
                    appLockUi.retryPrompt(activity, dialog, screenNames)
                }, {
                    appLockUi.fallbackPrompt(activity, screenNames)
                })
            }

        } else {
            // A result that is not an Error gives a null code here, and it ends in the empty else
            // branch just like unlisted codes.
            when ((biometricResult as? BiometricResult.Error)?.errorCode) {
                BiometricResult.Error.ErrorCode.SYSTEM_CANCELED, BiometricResult.Error.ErrorCode.TIMEOUT -> {
                    appLockUi.dismissDialog()
                    appLockUi.dialog = AppUtils.showRetryDialog(activity, {
                        appLockUi.retryPrompt(activity, dialog, screenNames)
                    }, {
                        appLockUi.fallbackPrompt(activity, screenNames)
                    })
                }

                BiometricResult.Error.ErrorCode.LOCKOUT -> {
                    // The lockout prompt runs as a separate coroutine, and invoke does not wait
                    // for it.
                    appLockUi.coroutineScope.launch {
                        appLockUi.showLockoutPrompt(activity, screenNames)
                    }
                }
                else -> {
                }
            }

        }
    }
}

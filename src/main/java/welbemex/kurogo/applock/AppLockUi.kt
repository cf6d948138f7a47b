/*
 * Drives the app-lock unlock UI and removes it once the app is unlocked. A repository listener
 * reacts to an unlocked result by dismissing the obscure screen, cancelling biometric
 * authentication and closing the dialog. A lifecycle listener launches AppLockUiShowCoroutine when
 * a qualifying activity is in the foreground, no dialog is showing and the result is locked.
 * Biometric prompts go through a lazily built prompt manager with a BiometricResultHandler. The
 * fallback and lockout paths sign out the locked authorities and then report the unlock. promptRef
 * and dialog are internal and are shared with those helper classes.
 */
package welbemex.kurogo.applock

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import app.core.R
import app.applock.AppLockUiShowCoroutine
import app.applock.AppLockUiShowInnerCoroutine
import app.applock.BiometricResultHandler
import app.core.biometric.BiometricPromptInfo
import app.core.biometric.BiometricPromptManager
import app.core.biometric.DefaultBiometricPromptManager
import app.config.AppConfig
import app.login.ExplicitLogoutCommand
import app.splash.ObscureScreenDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import welbemex.kurogo.BR
import welbemex.kurogo.activity.ActivityLifecycleMonitor
import java.lang.ref.WeakReference

class AppLockUi(
    context: Context,
    internal val coroutineScope: CoroutineScope,
    internal val appLockRepository: AppLockRepository,
    internal val activityLifecycleMonitor: ActivityLifecycleMonitor
) {

    /**
     * The application context is kept so this long-lived object holds no activity.
     */
    private val context = context.applicationContext

    /**
     * Built once and reused by hasSecuritySettings.
     */
    private val settingsIntent by lazy {
        Intent(Settings.ACTION_SECURITY_SETTINGS)
    }
    /**
     * Created on first use with the application context and the injected scope.
     */
    private val promptManager: BiometricPromptManager by lazy {
        DefaultBiometricPromptManager(this.context, coroutineScope)
    }
    /**
     * The obscure screen that is dismissed once the app has been unlocked.
     */
    internal var promptRef: WeakReference<ObscureScreenDialog>? = null

    /**
     * Set by the helper classes and cleared by dismissDialog.
     */
    internal var dialog: AlertDialog? = null

    /**
     * True when at least one activity resolves the security settings intent; the query runs on
     * every access.
     */
    val hasSecuritySettings: Boolean
        get() = context.packageManager.queryIntentActivities(settingsIntent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()

    init {
        appLockRepository.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            // The function has an expression body, so both branches yield Unit.
            override fun onPropertyChanged(sender: Observable, propertyId: Int) =
                if (propertyId == BR.currentAppLockResult) {
                    val appLockResult = appLockRepository.currentAppLockResult
                    if (!appLockResult.isLocked) {
                        // The user has successfully unlocked the app!
                        synchronized(this@AppLockUi) {
                            // The weak reference may already be cleared; dismissAllowingStateLoss
                            // does not throw when the host's state has already been saved.
                            promptRef?.get()?.dismissAllowingStateLoss()
                            promptRef = null
                        }
                        // Stops any biometric prompt still on screen, since it is no longer
                        // needed.
                        promptManager.cancelAuthentication()
                        dismissDialog()
                    } else Unit
                } else Unit
        })

        activityLifecycleMonitor.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                when(propertyId) {
                    // Either change re-runs the check, for example when an activity becomes
                    // current while the app is already in the foreground.
                    BR.currentActivity, BR.activityInForeground -> {
                        // Prompts only in the foreground, only when the current activity's class
                        // name contains "welbemex", and only when no dialog is showing. A null
                        // activity fails the check.
                        if (activityLifecycleMonitor.isActivityInForeground &&
                            activityLifecycleMonitor.currentActivity?.javaClass?.name?.contains("welbemex")
                                ?: false &&
                            dialog?.isShowing != true
                        ) {
                            // Reads the repository's result at callback time rather than a cached
                            // copy.
                            appLockRepository.currentAppLockResult.let { appLockResult ->
                                if (appLockResult.isLocked) {
                                   showUnlockPrompt(appLockResult.kgoAuthorities)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    @Synchronized
    internal fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Returns whether a biometric prompt was started; false when canAuthenticate rejects the
     * prompt info, and the caller then chooses another path.
     */
    internal fun showTimeoutPrompt(activity: AppCompatActivity, dialogHost: ObscureScreenDialog, kgoAuthorities: List<String>): Boolean {
        val promptInfo = BiometricPromptInfo(
            titleText = context.getString(
                R.string.biometric_challenge_app_lock_timeout_title_format,
                AppConfig.getApplicationName()
            ),
            negativeButtonText = context.getString(R.string.biometric_challenge_app_lock_timeout_negative_button),
            confirmationRequired = true,
            contentText = context.getString(R.string.biometric_challenge_app_lock_timeout_description)
        )
        // Only showing an actual prompt if we can
        return if (promptManager.canAuthenticate(promptInfo)) {
            promptManager.authenticate(
                promptInfo,
                activity,
                BiometricResultHandler(this, activity, dialogHost, kgoAuthorities)
            )
            true
        } else {
            false
        }
    }

    suspend fun authenticateAndUnlock(activity: AppCompatActivity, kgoAuthorities: List<String>) {
        // Sign-out finishes before onAppUnlocked runs, so the unlocked notification that dismisses
        // the obscure screen comes only after it.
        ExplicitLogoutCommand().signOut(activity, kgoAuthorities)
        appLockRepository.onAppUnlocked()
    }

    internal fun retryPrompt(activity: AppCompatActivity, dialogHost: ObscureScreenDialog, kgoAuthorities: List<String>) {
        // The Boolean result is discarded here.
        showTimeoutPrompt(activity, dialogHost, kgoAuthorities)
    }

    /**
     * Signs out of the locked authorities and unlocks.
     */
    internal fun fallbackPrompt(activity: AppCompatActivity, kgoAuthorities: List<String>) {
        // Launched on the injected scope so the caller does not suspend.
        coroutineScope.launch { authenticateAndUnlock(activity, kgoAuthorities) }
    }

    /**
     * With biometrics locked out, signs out and unlocks as the fallback does.
     */
    internal suspend fun showLockoutPrompt(activity: AppCompatActivity, kgoAuthorities: List<String>) =
        authenticateAndUnlock(activity, kgoAuthorities)

    private fun showUnlockPrompt(kgoAuthorities: List<String>) {
        // Runs on the scope so the property callback returns without waiting for the flow.
        coroutineScope.launch {
            AppLockUiShowCoroutine(this@AppLockUi, kgoAuthorities).run()
        }
    }

    companion object {
        /**
         * Runs the lock flow on the activity again; once the app is unlocked it only removes the
         * obscure screen.
         */
        internal suspend fun runAppLockPrompt(activity: AppCompatActivity, ui: AppLockUi) =
            AppLockUiShowInnerCoroutine(ui, activity, ui.appLockRepository.currentAppLockResult.kgoAuthorities).run()
    }
}

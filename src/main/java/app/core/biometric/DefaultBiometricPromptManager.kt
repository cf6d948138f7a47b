/*
 * Wraps androidx.biometric. canAuthenticate checks the device, authenticate builds a prompt from
 * BiometricPromptInfo and reports through onResult, and cancelAuthentication stops the prompt
 * stored by the last authenticate call.
 */
package app.core.biometric

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.biometric.model.BiometricResult
import kotlinx.coroutines.CoroutineScope

/**
 * Authenticates with the device's biometrics through androidx.biometric.
 */
class DefaultBiometricPromptManager(private val context: Context, private val coroutineScope: CoroutineScope) : BiometricPromptManager {

    /**
     * The prompt from the latest authenticate call, kept so cancelAuthentication can stop it; null
     * before any call and after a cancel.
     */
    private var prompt: BiometricPrompt? = null

    /**
     * promptInfo is not consulted: the answer depends only on whether weak biometrics are usable
     * on the device.
     */
    override fun canAuthenticate(promptInfo: BiometricPromptInfo): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    override fun authenticate(promptInfo: BiometricPromptInfo, activity: AppCompatActivity, onResult: (BiometricResult) -> Unit) {
        // Only success and errors reach onResult; a failed attempt, such as an unrecognized
        // finger, leaves the prompt open and reports nothing.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onResult(BiometricResult.Success)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onResult(BiometricResult.Error(BiometricResult.Error.ErrorCode.of(errorCode)))
            }
        }
        // Callbacks run on the main executor, so onResult is called on the UI thread; each call
        // replaces the stored prompt.
        prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(context), callback).apply {
            authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(promptInfo.titleText)
                    .setDescription(promptInfo.contentText)
                    .setNegativeButtonText(promptInfo.negativeButtonText)
                    .setConfirmationRequired(promptInfo.confirmationRequired)
                    .build()
            )
        }
    }

    override fun cancelAuthentication() {
        prompt?.cancelAuthentication()
        prompt = null
    }
}

/*
 * Abstracts biometric authentication: check availability, show a prompt whose result goes to a
 * callback, and cancel it.
 */
package app.core.biometric

import androidx.appcompat.app.AppCompatActivity
import app.biometric.model.BiometricResult

interface BiometricPromptManager {
    fun canAuthenticate(promptInfo: BiometricPromptInfo): Boolean
    fun authenticate(promptInfo: BiometricPromptInfo, activity: AppCompatActivity, onResult: (BiometricResult) -> Unit)
    fun cancelAuthentication()
}

/*
 * Models a biometric prompt's outcome as success or an error whose platform code is folded into a
 * few kinds; isCanceledByUser separates the user's own refusal from system cancels, timeouts and
 * lockouts.
 */
package app.biometric.model

import androidx.biometric.BiometricPrompt

sealed class BiometricResult {
    object Success : BiometricResult()

    class Error(val errorCode: ErrorCode) : BiometricResult() {
        enum class ErrorCode {
            USER_CANCELED, NEGATIVE_BUTTON, SYSTEM_CANCELED, TIMEOUT, LOCKOUT, OTHER;

            companion object {
                /**
                 * Both lockout codes become LOCKOUT, and any code not listed here becomes OTHER.
                 */
                fun of(code: Int) = when (code) {
                    BiometricPrompt.ERROR_USER_CANCELED -> USER_CANCELED
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> NEGATIVE_BUTTON
                    BiometricPrompt.ERROR_CANCELED -> SYSTEM_CANCELED
                    BiometricPrompt.ERROR_TIMEOUT -> TIMEOUT
                    BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> LOCKOUT
                    else -> OTHER
                }
            }
        }
    }

    /**
     * The user turned the prompt down.
     */
    fun isCanceledByUser() = this is Error && (errorCode == Error.ErrorCode.USER_CANCELED || errorCode == Error.ErrorCode.NEGATIVE_BUTTON)
}

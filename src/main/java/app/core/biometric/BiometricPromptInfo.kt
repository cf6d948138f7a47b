/*
 * Holds the texts and confirmation flag a biometric prompt is built from.
 */
package app.core.biometric

class BiometricPromptInfo(
    val titleText: String,
    val negativeButtonText: String,
    val confirmationRequired: Boolean,
    val contentText: String
)

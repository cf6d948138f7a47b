/*
 * Value holder for a request code, a result code and an optional result Intent.
 */
package app.activity

import android.content.Intent

data class ActivityResultEventPayload(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)

package app.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    /**
     * Requests whose result has not come yet; the activity hands each result to its request.
     */
    @JvmField
    val pendingRequests: MutableList<PermissionRequest> = mutableListOf()

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

package permission

import android.content.pm.PackageManager
import app.util.PermissionUtils

object Permissions {
    /**
     * Hands a permission result to the pending request with its code, which is then done: granted
     * only when every permission was.
     */
    fun onResult(requestCode: Int, grantResults: IntArray) {
        val request = PermissionUtils.pendingRequests.firstOrNull { it.requestCode == requestCode } ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            request.callback.onGranted()
        } else {
            request.callback.onDenied()
        }
        PermissionUtils.pendingRequests.remove(request)
    }
}

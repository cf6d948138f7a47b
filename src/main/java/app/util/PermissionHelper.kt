package app.util

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionHelper {
    private var nextRequestCode = 100

    /**
     * Asks for [permission]; the activity hands the result to [callback] (see [PermissionUtils.pendingRequests]).
     */
    fun requestPermission(activity: Activity, permission: String, callback: PermissionRequest.Callback) {
        val request = PermissionRequest(nextRequestCode++, callback)
        PermissionUtils.pendingRequests.add(request)
        ActivityCompat.requestPermissions(activity, arrayOf(permission), request.requestCode)
    }
}

package app.util

/**
 * A runtime permission request waiting for its result.
 */
class PermissionRequest(@JvmField val requestCode: Int, @JvmField val callback: Callback) {
    interface Callback {
        fun onGranted()
        fun onDenied()
    }
}

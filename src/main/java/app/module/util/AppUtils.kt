package app.module.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.link.KgoUrl
import app.ui.link.LinkOpener
import welbemex.kurogo.R
import welbemex.kurogo.activity.ModuleActivity

object AppUtils {

    /**
     * Media and downloads go to another app; pages stay in the web view.
     */
    @JvmStatic
    fun shouldStartServiceIntent(mimeType: String?): Boolean = mimeType != null &&
        (mimeType.startsWith("audio/") || mimeType.startsWith("video/") ||
            mimeType == "application/pdf" || mimeType == "application/octet-stream")

    @JvmStatic
    fun startServiceIntent(activity: ModuleActivity, url: KgoUrl?, mimeType: String?) {
        url ?: return
        activity.runOnUiThread {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url.toUrlString()), mimeType))
            } catch (exception: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.error_no_app_to_handle_file_type, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * True when the link is opened natively (a native-plugin link, or one marked for another app
     * with a non-empty _kgourl_nativebrowser), so the web view must not load it; false leaves it
     * to the web view. A finishing activity opens nothing.
     */
    @JvmStatic
    fun interceptWebUrlAfterErrorCheck(activity: ModuleActivity, url: KgoUrl): Boolean {
        when {
            activity.isFinishing -> return false
            url.hasParam(LinkOpener.NATIVE_PLUGIN_PARAM) -> LinkOpener.open(activity, url)
            !url.getParam("_kgourl_nativebrowser").isNullOrEmpty() -> startServiceIntent(activity, url, null)
            else -> return false
        }
        return true
    }

    /**
     * Asks whether to try again or to take the fallback.
     */
    @JvmStatic
    fun showRetryDialog(activity: AppCompatActivity, retry: () -> Unit, fallback: () -> Unit): AlertDialog =
        AlertDialog.Builder(activity)
            .setMessage(R.string.biometric_challenge_canceled_message)
            .setCancelable(false)
            .setPositiveButton(R.string.common_retry) { _, _ -> retry() }
            .setNegativeButton(R.string.sign_out) { _, _ -> fallback() }
            .show()
}

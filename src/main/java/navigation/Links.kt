package navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.link.KgoUrl

/** Opens links. */
object Links {
    /** Opens the link in the activity's own kind of screen, which takes it as its new intent; no link opens nothing. */
    fun open(activity: Activity, url: KgoUrl?) {
        url ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toUrlString()), activity, activity.javaClass))
    }
}

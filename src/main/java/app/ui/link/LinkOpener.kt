package app.ui.link

import android.content.Intent
import app.link.LinkUrl
import welbemex.kurogo.activity.ModuleActivity

/**
 * Opens a link: a native-plugin link (`_kgourl_nativeplugin`) on the map screen, any other in the
 * module activity's web page.
 */
object LinkOpener {
    const val NATIVE_PLUGIN_PARAM = "_kgourl_nativeplugin"
    const val ORIGINAL_KGO_URL = "originalKgoUrl"
    const val MAP_ACTIVITY = "com.welbemex.mapspeople.activity.MapsPeopleActivity"

    fun open(activity: ModuleActivity, url: LinkUrl) {
        if (url.hasParam(NATIVE_PLUGIN_PARAM)) {
            activity.startActivity(
                Intent().setClassName(activity, MAP_ACTIVITY).putExtra(ORIGINAL_KGO_URL, url.toUrlString())
            )
        } else {
            activity.showPage(url.toUrlString())
        }
    }
}

package environment

import android.webkit.WebSettings
import welbemex.kurogo.application.KurogoApplication

/** Where the web views keep their data, and how they name themselves to the site. */
object WebEnvironment {
    @JvmStatic
    fun getDataDirectoryName() = "webview"

    @JvmStatic
    fun getUserAgent(): String = WebSettings.getDefaultUserAgent(KurogoApplication.instance)
}

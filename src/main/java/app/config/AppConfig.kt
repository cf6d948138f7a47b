package app.config

import welbemex.kurogo.application.KurogoApplication

/**
 * The app's own settings.
 */
object AppConfig {
    @JvmStatic
    fun getApplicationName(): String =
        KurogoApplication.instance.applicationInfo.loadLabel(KurogoApplication.instance.packageManager).toString()

    /**
     * Where a sign-out returns to when no authority names a page: the site's home module.
     */
    @JvmStatic
    fun defaultReturnUrl(): String? = KurogoApplication.instance.getMetadata("site_url")?.let { it + "home/" }
}

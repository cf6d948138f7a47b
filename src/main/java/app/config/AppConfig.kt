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

    /** A base URL that takes the site's place, from the manifest meta-data "custom_base_url"; null without one. */
    @JvmStatic
    fun customBaseUrl(): String? = KurogoApplication.instance.getMetadata("custom_base_url")
}

package common.config

import welbemex.kurogo.application.KurogoApplication

/**
 * The app's identity and the site it serves, read from the application and its manifest meta-data.
 */
object AppSettings {
    fun getApplicationId(): String = KurogoApplication.getApplication().packageName

    /** The manifest's "site_id" meta-data, or null when it has none. */
    fun getSiteId(): String? = KurogoApplication.getApplication().getMetadata("site_id")
}

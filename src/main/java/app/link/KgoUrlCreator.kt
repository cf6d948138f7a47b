package app.link

/**
 * Makes [KgoUrl]s of the site that [init] names: the app URL (the home module) and the base URL
 * that links resolve against.
 */
object KgoUrlCreator {
    lateinit var getAppUrl: () -> String
    lateinit var getBaseUrl: () -> String

    fun init(getAppUrl: () -> String, getBaseUrl: () -> String) {
        this.getAppUrl = getAppUrl
        this.getBaseUrl = getBaseUrl
    }

    /**
     * Null for a null url or one that is no URL.
     */
    fun create(url: String?): KgoUrl? {
        if (!::getAppUrl.isInitialized || !::getBaseUrl.isInitialized) {
            throw Exception("KgoUrlCreator.init() must be called before calling create()")
        }
        return try {
            url?.let { KgoUrl(it, getAppUrl, getBaseUrl) }
        } catch (exception: IllegalArgumentException) {
            null
        }
    }
}

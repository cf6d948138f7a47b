package app.link

import android.net.Uri
import java.net.URI

/**
 * A link the shell opens. Also named LinkUrl where the link is only handed on.
 */
typealias LinkUrl = KgoUrl

/**
 * A site link: the url resolved against the site's base URL (an empty url is the app's home
 * module), with its query parameters.
 */
class KgoUrl(url: String, getAppUrl: () -> String, getBaseUrl: () -> String) {

    private var uri: Uri = Uri.parse(if (url.isEmpty()) getAppUrl() else URI(getBaseUrl()).resolve(url).toString())

    /**
     * An opaque link (mailto:, tel:) has no parameters.
     */
    fun hasParam(name: String): Boolean = getParam(name) != null

    fun getParam(name: String): String? = if (uri.isHierarchical) uri.getQueryParameter(name) else null

    /**
     * Replaces every value of the parameter by this one.
     */
    fun setParam(name: String, value: String) {
        val builder = uri.buildUpon().clearQuery()
        for (key in uri.queryParameterNames) {
            if (key != name) {
                uri.getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) }
            }
        }
        uri = builder.appendQueryParameter(name, value).build()
    }

    fun toUrlString(): String = uri.toString()
}

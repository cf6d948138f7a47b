/*
 * Declares a read-only view of a link. It exposes the link as strings and Uri objects, its parts
 * (scheme, host, path, fragment, segments), query and header maps, named parameters, and boolean
 * flags. A companion object holds two fixed sets of type and scope names.
 */
package app.link

import android.net.Uri

interface LinkInfo {

    fun isExternal(): Boolean

    fun isInternal(): Boolean

    fun isInScope(scope: String): Boolean

    fun getUrl(): String

    fun getTarget(): String

    fun getType(): String

    fun getQueryParams(): Map<String, List<String>>

    fun getScheme(): String

    fun getHost(): String

    fun getPath(): String

    fun hasTitle(): Boolean

    fun getModule(): String

    fun getSegments(): List<String>

    fun isReadOnly(): Boolean

    fun isSecure(): Boolean

    fun getFragment(): String

    fun isFullscreen(): Boolean

    fun getReferrer(): String

    fun isCacheable(): Boolean

    fun getHeaders(): Map<String, List<String>>

    fun getParam(name: String): String

    fun getUri(): Uri

    fun isPrivate(): Boolean

    fun getFallbackUri(): Uri

    fun hasParam(name: String): Boolean

    fun getName(): String

    fun getOriginalUri(): Uri

    companion object LinkConstants {

        /**
         * These are seven immutable type names, reachable without a LinkInfo instance.
         */
        val linkTypes = setOf(
            "external",
            "native_app",
            "native_plugin",
            "share",
            "email",
            "phone",
            "sms"
        )

        /**
         * These are four scope names, stored as strings like the scope argument of isInScope.
         */
        val linkScopes = setOf(
            "none",
            "site",
            "current",
            "module"
        )

    }

}

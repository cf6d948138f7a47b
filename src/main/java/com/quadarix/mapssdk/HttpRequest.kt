/*
 * Describes one HTTP call and turns it into an OkHttp Request. Builder fills in defaults,
 * validates the method and body, and adds the fixed encoding, version and conditional-fetch
 * headers. buildRequest then runs on the finished object: it may rewrite the host and add a
 * session header from a Gateway, then maps the method, url, tag and headers onto OkHttp's builder.
 * headers is shared by both steps, so anything buildRequest adds stays on the object.
 */
package com.quadarix.mapssdk

import android.text.TextUtils
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.EMPTY_REQUEST
import java.io.File

internal class HttpRequest private constructor() {
    /**
     * hasBody drives the check in build, where only POST demands a body; DELETE may still send one
     * in buildRequest.
     */
    enum class Method(val hasBody: Boolean) {
        GET(false),
        POST(true),
        DELETE(false)
    }

    enum class MediaType(val mediaType: String) {
        JSON("application/json")
    }

    lateinit var url: String
    @JvmField var cacheFile: File? = null
    @JvmField var tag: String? = null
    var lastModified: String? = null
    @JvmField var method: Method? = Method.GET
    var body: String? = null
    var responseType: MediaType? = null
    var headers: MutableMap<String, String> = HashMap()
    // Set before a request is cancelled on purpose, so its "canceled" failure is not reported as an error.
    @JvmField var cancelledOnPurpose = false

    internal class Builder(private val url: String) {
        private var headers: MutableMap<String, String> = HashMap()
        private var lastModified: String? = null
        @JvmField var method: Method? = null
        @JvmField var body: String? = null
        @JvmField var responseType: MediaType? = null
        @JvmField var tag = ""
        @JvmField var cacheFile: File? = null

        /**
         * Throws IllegalStateException for an empty url and IllegalArgumentException when a
         * body-carrying method has no body. A null method becomes GET and a null responseType
         * becomes JSON before that check runs.
         */
        fun build(): HttpRequest {
            if (TextUtils.isEmpty(url)) {
                throw IllegalStateException("A url must be set")
            }
            if (method == null) {
                method = Method.GET
            }
            if (responseType == null) {
                responseType = MediaType.JSON
            }
            if (method!!.hasBody && body == null) {
                throw IllegalArgumentException("The method: " + method!!.name + "requires a body, but none was set")
            }
            headers["Accept-Encoding"] = "gzip"
            headers["QuadaRix-SDK-Version"] = "Android/3.9.0"
            // When a cache file is set, its timestamp from FileManager becomes If-Modified-Since,
            // which makes the request conditional on the cached copy's age.
            if (cacheFile != null) {
                headers["If-Modified-Since"] = FileManager.getLastModifiedTimestamp(cacheFile)
            }
            val lastModified = this.lastModified
            if (lastModified != null) {
                headers["If-Modified-Since"] = lastModified
            }
            val r = HttpRequest()
            r.url = url
            r.cacheFile = cacheFile
            r.tag = tag
            r.lastModified = lastModified
            r.method = method
            r.body = body
            r.responseType = responseType
            r.headers = headers
            return r
        }
    }

    val baseUrl: String
        get() {
            val uri = url.split("/").toTypedArray()
            return "https://" + uri[2]
        }

    fun buildRequest(gateway: Gateway?): Request {
        var url = url
        val b = Request.Builder()
        // The body is built for every method, from body or an empty string and typed by
        // responseType. build guarantees responseType is non-null. GET discards this body below.
        val body: RequestBody = (if (body == null) "" else body!!).toRequestBody(
            responseType!!.mediaType
                .toMediaType()
        )

        // If a Gateway object was passed along, use it's backend configuration to override the default "https://api.quadarix.com" url
        if (gateway != null) {
            if (this.url.startsWith("https://api")) {
                val backendUrl = gateway.backendUrls[0]
                backendUrl?.let { url = url.replace("https://api.quadarix.com", it) }
            }
            val sessionToken = gateway.sessionToken
            if (sessionToken != null) {
                // This writes into the object's own headers map, so the token stays for later
                // buildRequest calls on the same request.
                headers["X-Session-Token"] = sessionToken
            }
        }
        // GET passes a null body, because OkHttp rejects a body on GET.
        when (method) {
            Method.POST -> {
                b.method("POST", body)
            }

            Method.DELETE -> {
                if (this.body != null) {
                    b.method("DELETE", body)
                } else {
                    // DELETE without a body sends OkHttp's empty body rather than the typed empty
                    // string built above.
                    b.method("DELETE", EMPTY_REQUEST)
                }
            }

            else -> b.method("GET", null)
        }
        b.url(BackendSetting.resolve(url))
        b.tag(tag)
        // Headers are trimmed and flattened into alternating name and value slots. The array is
        // exactly twice the map size and every slot gets filled, so requireNoNulls passes.
        val keyValuePairs = arrayOfNulls<String>(headers.size * 2)
        var i = 0
        for ((k, v) in headers) {
            keyValuePairs[i] = k.trim()
            keyValuePairs[i + 1] = v.trim()
            i += 2
        }
        b.headers(Headers.headersOf(*keyValuePairs.requireNoNulls()))
        return b.build()
    }
}

/*
 * Sends GET requests asynchronously through one OkHttpClient, created on the first enqueue call.
 */
package app.network

import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

object HttpRequests {
    private val client by lazy { OkHttpClient() }

    fun enqueue(url: String, callback: Callback) {
        client.newCall(Request.Builder().url(url).build()).enqueue(callback)
    }
}

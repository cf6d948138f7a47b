/*
 * WebViewClient for a web page fragment that it holds only weakly, so the client never keeps that
 * fragment alive. It forwards page-finished events to the fragment and answers HTTP auth
 * challenges from stored credentials. It also works out a MIME type for GET requests, so that
 * matching content can be handed to a service intent, and routes link navigation through the app's
 * URL handling. The auth and navigation callbacks act only while the fragment is still present and
 * added; otherwise auth is cancelled and navigation is consumed.
 */
package app.web

import android.net.Uri
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebViewDatabase
import android.widget.Toast
import app.auth.CredentialsStore
import app.link.KgoUrlCreator
import app.module.util.AppUtils
import app.splash.WebPageFragment
import welbemex.kurogo.R
import welbemex.kurogo.activity.ModuleActivity
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

open class KgoWebViewClient(
    fragment: WebPageFragment,
    private val nativeBrowserParam: String?
) : WebViewClient() {

    companion object {
        private val TAG = KgoWebViewClient::class.java.simpleName
    }

    private val fragmentRef = WeakReference(fragment)

    override fun onPageFinished(view: WebView, url: String?) {
        val fragment = fragmentRef.get()
        if (fragment != null && fragment.isAdded) {
            fragment.onWebPageFinished()
        } else {
            Log.w(TAG, "no fragment when page finished")
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String?,
        realm: String?
    ) {
        val fragment = fragmentRef.get()
        if (fragment != null && fragment.isAdded) {
            // A pair found in CredentialsStore for this realm is used first, with first as the
            // user name and second as the password.
            var creds = CredentialsStore.find("", realm)
            if (creds != null) {
                handler.proceed(creds.first, creds.second)
            } else {
                // The handler reports false when credentials stored for this host are unsuitable,
                // such as after the server has already rejected them for this request.
                if (handler.useHttpAuthUsernamePassword()) {
                    val usernamePassword: Array<String>?
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        val webViewDatabase =
                            WebViewDatabase.getInstance(fragment.requireActivity())
                        usernamePassword = webViewDatabase.getHttpAuthUsernamePassword(host, realm)

                    } else {
                        // for SDK < 26, we must use deprecated usernamePassword functions on WebView
                        @Suppress("DEPRECATION") usernamePassword =
                            view.getHttpAuthUsernamePassword(host, realm)
                    }
                    // Exactly two entries, user name then password, are required; any other shape
                    // counts as no credentials.
                    if (usernamePassword != null && usernamePassword.size == 2) {
                        handler.proceed(usernamePassword[0], usernamePassword[1])
                    } else {
                        Log.e(TAG, "no credentials to handle challenge!")
                        val toast = Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.generic_error_description),
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                        handler.cancel()
                    }
                } else {
                    handler.cancel()
                }
            }
        } else {
            // With the fragment gone there is no activity to resolve credentials from, so the
            // challenge is refused.
            handler.cancel()
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Non-GET requests skip MIME detection and service intents entirely.
        if (request.url == null || "GET" != request.method) {
            return super.shouldInterceptRequest(view, request)
        }

        val urlString = request.url.toString()
        val looksLikeMediaURI = try {
            val test = Uri.parse(urlString)
            test.isHierarchical && test.isAbsolute && !test.isOpaque
        } catch (exception: Throwable) {
            false
        }

        var mimeType: String? = null
        // A null effectiveUrl skips all detection below, leaving mimeType null.
        val effectiveUrl = if (looksLikeMediaURI) {
            try {
                val url = Uri.parse(urlString)
                if (url.scheme?.startsWith("http") == true) {
                    // URLs with fragments make URLConnection.guessContentTypeFromName() throw
                    url.buildUpon().fragment(null).build().toString()
                } else {
                    urlString
                }
            } catch (exception: Throwable) {
                urlString
            }
        } else {
            null
        }
        if (effectiveUrl != null) {
            mimeType = URLConnection.guessContentTypeFromName(effectiveUrl)
        }
        // This is the fallback when URLConnection's extension table finds no match.
        if (effectiveUrl != null && mimeType == null) {
            // URI may have no path but is still valid
            var path = ""
            val testUri = try {
                Uri.parse(urlString)
            } catch (exception: Throwable) {
                null
            }
            if (testUri != null) {
                path = testUri.path.orEmpty()
            }
            mimeType = when {
                path.endsWith(".html") -> "text/html"
                path.endsWith(".css") -> "text/css"
                path.endsWith(".js") -> "application/javascript"
                path.endsWith(".json") -> "application/json"
                path.endsWith(".woff") -> "font/woff"
                path.endsWith(".ttf") -> "font/ttf"
                path.endsWith(".jsp") -> "text/html"
                else -> mimeType
            }
            if (mimeType == null) {
                // ask the remote server for the content type
                mimeType = try {
                    // Reading contentType makes a request to the server, so this callback blocks
                    // until headers arrive or the request fails.
                    URL(urlString).openConnection().let {
                        try {
                            val rawContentType = it.contentType
                            // the contentType string could be "text/html;charset=UTF-8"
                            rawContentType.split(";".toRegex()).toTypedArray()[0].trim { c -> c <= ' ' }
                        } finally {
                            (it as? HttpURLConnection)?.disconnect()
                        }
                    }
                } catch (throwable: Throwable) {
                    // A malformed URL, a network error or a missing content type header all leave
                    // mimeType null.
                    null
                }
            }
        }

        val activity = fragmentRef.get()?.activity
        // A service intent starts only when the host is a ModuleActivity and AppUtils accepts the
        // type; the request itself still proceeds.
        if (activity is ModuleActivity && AppUtils.shouldStartServiceIntent(mimeType)) {
            AppUtils.startServiceIntent(activity, KgoUrlCreator.create(urlString), mimeType)
        }

        // The default implementation returns null, so WebView loads the resource itself.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        val fragment = fragmentRef.get()
        if (fragment != null && fragment.isAdded) {
            // If create returns null, no handler matches and false lets WebView load the URL.
            val kgoUrl = KgoUrlCreator.create(url)
            var acceptMatchedUrl = false

            val activity = fragmentRef.get()!!.activity
            if (kgoUrl != null && activity is ModuleActivity) {
                kgoUrl.let {
                    // An explicit _kgourl_nativebrowser in the URL wins; the constructor value is
                    // added only when it is missing and non-empty.
                    if (!it.hasParam("_kgourl_nativebrowser") && !nativeBrowserParam.isNullOrEmpty()) {
                        it.setParam("_kgourl_nativebrowser", nativeBrowserParam)
                    }
                }

                // True means the app handled the URL and WebView must not load it; false lets
                // WebView navigate.
                acceptMatchedUrl = AppUtils.interceptWebUrlAfterErrorCheck(activity, kgoUrl)
            }

            return acceptMatchedUrl
        }
        // With the fragment gone, returning true stops WebView from navigating.
        return true
    }

}

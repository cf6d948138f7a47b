/*
 * Logs the user out of several authorities at once and may open a return URL afterwards. Each
 * authority's logout URL is read from preferences written by LoginResultDataPersistor, and the
 * request is sent through HttpRequests. Each response is applied back through
 * LoginResultDataPersistor, and its Base64 body becomes that authority's return URL.
 * LoginResultDataPersistor.init must run first, or every request fails. A failure for one
 * authority is logged and does not stop the others.
 */
package app.login

import android.app.Activity
import android.util.Log
import android.util.Base64
import app.config.AppConfig
import app.link.KgoUrlCreator
import app.link.LinkUrl
import app.network.HttpRequests
import app.ui.link.LinkOpener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.io.IOException
import welbemex.kurogo.activity.ModuleActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Logic for requesting logout in authorities.
 */
internal class ExplicitLogoutCommand {
    /**
     * The smart cast sends ModuleActivity callers to the overload that opens the URL. Other
     * activities still log out, but the URL is discarded.
     */
    suspend fun signOut(activity: Activity, authorities: List<String>) {
        if (activity is ModuleActivity) {
            signOut(activity, authorities)
        } else {
            requestReturnUrl(authorities)
        }
    }

    suspend fun signOut(activity: ModuleActivity, authorities: List<String>) {
        val returnUrl = requestReturnUrl(authorities)
        if (returnUrl != null) {
            LinkOpener.open(activity, returnUrl)
        }
    }

    // Logs out of all authorities in parallel and builds the return URL of the last authority that sent one
    private suspend fun requestReturnUrl(authorities: List<String>): LinkUrl? {
        // Each launched coroutine writes only its own authority's key. Authorities that return
        // nothing stay absent from the map.
        val authoritiesToReturnUrls = mutableMapOf<String, String>()
        return coroutineScope {
            val requests = authorities.map { authority ->
                launch {
                    signOutAndAddReturnUrlToMap(authority, authoritiesToReturnUrls)
                }
            }
            requests.joinAll()
            // Winners follow list order, not completion order. For example, with [a, b, c] where
            // only a and b return URLs, b's URL is used.
            val returnUrl = authorities.lastOrNull { authoritiesToReturnUrls.containsKey(it) }
                ?.let { authoritiesToReturnUrls[it] }
                ?: run {
                    yield()
                    AppConfig.defaultReturnUrl()
                }
            KgoUrlCreator.create(returnUrl)
        }
    }

    /**
     * Exceptions are caught here because a failing child inside coroutineScope would otherwise
     * cancel the other logout requests.
     */
    private suspend fun signOutAndAddReturnUrlToMap(authority: String, authoritiesToReturnUrls: MutableMap<String, String>) {
        try {
            val returnUrl = requestLogout(authority)
            if (returnUrl != null) {
                authoritiesToReturnUrls[authority] = returnUrl
            }
        } catch (error: Throwable) {
            Log.e("ExplicitLogoutCommand", "Error signing out from authority $authority", error)
        }
    }

    /**
     * Requests the logout endpoint stored for the authority and returns the return URL from the response
     */
    private suspend fun requestLogout(authority: String): String? = suspendCoroutine { continuation ->
        LoginResultDataPersistor.checkInitialized()
        // This is null when no token is stored, for example if the authority never logged in or
        // was already logged out.
        val logoutUrl = LoginResultDataPersistor.getGlobalPreferences().getString(
            LoginResultDataPersistor.logoutTokenKey(authority), null)?.let { KgoUrlCreator.create(it) }?.toUrlString()

        if (logoutUrl != null) {
            HttpRequests.enqueue(
                logoutUrl,
                ResponseCallback(continuation, this)
            )
        } else {
            // signOutAndAddReturnUrlToMap catches and logs this, so the authority simply gives no
            // URL.
            continuation.resumeWithException(Exception("Error getting logout API URL for authority $authority"))
        }
    }

    private class ResponseCallback(
        private val continuation: Continuation<String?>,
        private val handler: ExplicitLogoutCommand,
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // `use` closes the response. A non-2xx status gives null and goes to the exception
            // branch.
            val responseBody = response.use {
                if (response.isSuccessful) response.body?.string() else null
            }
            if (responseBody != null) {
                val loginResult = AccessibilityViewModel(responseBody)
                // The continuation resumes only in the completion callback. With clearSessionData,
                // that callback runs only after the session is cleared.
                LoginResultDataPersistor.applyLoginResult(loginResult) {
                    // A missing encodedBody resumes with null, so the authority is left out of the
                    // URL map.
                    continuation.resume(loginResult.encodedBody?.let { String(Base64.decode(it, Base64.DEFAULT)) })
                }
            } else {
                continuation.resumeWithException(Exception("No response body"))
            }
        }
    }
}

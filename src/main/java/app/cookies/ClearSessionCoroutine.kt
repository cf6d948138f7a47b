package app.cookies

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the session cookies are removed and flushed; onFinished runs only after that.
 */
suspend fun clearSession(
    onFinished: (() -> Unit)?
) {
    // Removes the session cookies on the current looper (or the main looper) and waits until the cookie store has been flushed.
    CookieManagerHolder.lock.withLock {
        suspendCoroutine {
            val action: () -> Unit = RemoveSessionCookiesAction(continuation = it)

            // Falls back to the main looper when the calling thread has none, so the post always
            // has a target.
            Handler(Looper.myLooper() ?: Looper.getMainLooper()).post(action)
        }
    }

    onFinished?.invoke()
}

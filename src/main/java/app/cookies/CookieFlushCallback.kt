/*
 * Completion callback that ignores the removal result, flushes the cookie store, then resumes the
 * waiting coroutine.
 */
package app.cookies

import android.webkit.ValueCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CookieFlushCallback(
    private val continuation: Continuation<Unit>
) : ValueCallback<Boolean?> {
    override fun onReceiveValue(value: Boolean?) {
        CookieManagerHolder.cookieManager().flush()
        continuation.resume(Unit)
    }
}

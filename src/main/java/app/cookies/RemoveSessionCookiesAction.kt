/*
 * Action that removes session cookies, resuming its continuation after removal and flush complete.
 */
package app.cookies

import kotlin.coroutines.Continuation

class RemoveSessionCookiesAction(
    private val continuation: Continuation<Unit>
) : () -> Unit {
    override fun invoke() {
        CookieManagerHolder.cookieManager()
            .removeSessionCookies(CookieFlushCallback(continuation))
    }
}

/*
 * Cookie acceptance predicate that returns true for every URL and cookie.
 */
package app.cookies

import okhttp3.Cookie
import okhttp3.HttpUrl

object AlwaysAcceptCookie: (HttpUrl, Cookie) -> Boolean {
    override fun invoke(
        url: HttpUrl,
        cookie: Cookie
    ): Boolean = true
}

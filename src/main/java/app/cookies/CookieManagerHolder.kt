package app.cookies

import android.webkit.CookieManager
import kotlinx.coroutines.sync.Mutex

/**
 * The web views' cookie store, and the lock that lets one session clearing run at a time.
 */
object CookieManagerHolder {
    val lock = Mutex()

    fun cookieManager(): CookieManager = CookieManager.getInstance()
}

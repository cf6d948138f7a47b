package app.login

import android.content.SharedPreferences
import androidx.core.content.edit
import app.cookies.clearSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import welbemex.kurogo.applock.AppLockRepository
import org.json.JSONObject

internal object LoginResultDataPersistor : ConstantsHolder {
    /**
     * Requires init(). "login" stores the token under logoutTokenKey, "logout" removes it, and any
     * other action leaves it unchanged.
     */
    fun applyLoginResult(loginResult: AccessibilityViewModel, onUpdateComplete: () -> Unit) {
        checkInitialized()

        if (loginResult.action == "login") {
            logoutTokenKey(loginResult.mAuthority).let {
                getGlobalPreferences().edit {
                    putString(it, loginResult.token)
                }
            }
        } else if (loginResult.action == "logout") {
            loginResult.mAuthority.let {
                getGlobalPreferences().edit {
                    remove(logoutTokenKey(it))
                }
            }
        }

        // Set or remove the app lock timeout of the authority
        loginResult.timeout?.let { if (it > 0) it else null }.let { timeoutSeconds ->
            loginResult.mAuthority.let { kgoAuthority ->
                getAppLockRepository().run {
                    if (timeoutSeconds != null) {
                        addAppLockTimeout(kgoAuthority, timeoutSeconds)
                    } else {
                        removeAppLockTimeout(kgoAuthority)
                    }
                }
            }
        }

        // Save user attributes
        loginResult.mAuthority?.let { authority ->
            val attributes = loginResult.attributes
            // Attributes are saved as one JSON object string. A non-login action, or a login
            // without attributes, clears any previously saved ones.
            if (loginResult.action == "login" && attributes != null) {
                userAttributesKey(authority).let {
                    getGlobalPreferences().edit {
                        putString(it, JSONObject().apply { attributes.forEach { put(it.key, it.value) } }.toString())
                    }
                }
            } else {
                getGlobalPreferences().edit {
                    remove(userAttributesKey(authority))
                }
            }
        }

        // With clearSessionData the session cookies are cleared first and the callback runs later
        // on coroutineScope, so callers cannot assume it has run when this method returns.
        if (loginResult.options?.contains("clearSessionData") == true) {
            coroutineScope.launch {
                // Let other queued work run before completing
                yield()
                clearSession(onUpdateComplete)
            }
        } else {
            onUpdateComplete()
        }
    }

    /**
     * Assigned only by init(). Reading these earlier throws, which is why checkInitialized exists.
     */
    lateinit var getGlobalPreferences: () -> SharedPreferences
    lateinit var coroutineScope: CoroutineScope
    lateinit var getAppLockRepository: () -> AppLockRepository

    /**
     * Key for the logout token of an authority
     */
    fun logoutTokenKey(authority: String) = "logout-token-%s".format(authority)

    // Key for the user attributes of an authority
    fun userAttributesKey(authority: String) = "user-attributes-%s".format(authority)

    // Must be called to initialize this object with its dependencies before calling any other method
    fun init(
        getGlobalPreferences: () -> SharedPreferences,
        coroutineScope: CoroutineScope,
        getAppLockRepository: () -> AppLockRepository,
    ) {
        this.getGlobalPreferences = getGlobalPreferences
        this.coroutineScope = coroutineScope
        this.getAppLockRepository = getAppLockRepository
        initialized = true
    }

    fun checkInitialized() {
        if (!initialized) {
            throw Exception("Call init() first to initialize this object with dependencies")
        }
    }

    private var initialized = false
}

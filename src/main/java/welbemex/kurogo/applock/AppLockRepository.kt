/*
 * Contract for app-lock state: per-authority timeouts, timeout and unlock events, and an
 * observable lock result listing the locked authorities.
 */
package welbemex.kurogo.applock

import androidx.databinding.Bindable
import androidx.databinding.Observable

interface AppLockRepository :Observable {
    fun addAppLockTimeout(authority: String, timeoutSeconds: Long)
    fun removeAppLockTimeout(authority: String)
    fun onTimeout()
    fun onAppUnlocked()
    fun getMinimumAppLockTimeInMillis(): Long?

    @get:Bindable val currentAppLockResult: AppLockResult

    data class AppLockResult(
        val isLocked: Boolean,
        val kgoAuthorities: List<String> = listOf()
    )
}

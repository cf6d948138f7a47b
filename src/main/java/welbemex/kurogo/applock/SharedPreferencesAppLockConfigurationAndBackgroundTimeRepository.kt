package welbemex.kurogo.applock

import android.content.SharedPreferences
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.binding.ObservableDelegate
import welbemex.kurogo.applock.AppLockRepository.AppLockResult
import welbemex.kurogo.BR

/**
 * An [AppLockRepository] that persists the app lock configuration of kgoAuthorities in [SharedPreferences],
 * and that keeps an [AppLockResult] observable [currentAppLockResult] with the current locked/unlocked state.
 * The repository receives callbacks when the app has been unlocked by the user and when the lock timeout
 * period has elapsed, and updates the observable [AppLockResult] accordingly.
 */
class SharedPreferencesAppLockConfigurationAndBackgroundTimeRepository(
    private val getSharedPreferences: () -> SharedPreferences
) : BaseObservable(), AppLockRepository {

    /**
     * Automatically send notification of changes for [currentAppLockResult]
     */
    @get:Synchronized
    @get:Bindable
    @set:Synchronized
    override var currentAppLockResult: AppLockResult by ObservableDelegate(
        BR.currentAppLockResult,
        createAppLockResultBasedOnKgoAuthorities(),
        null
    )
        /**
         * Only onAppUnlocked and onTimeout replace the result, and each replacement notifies bound
         * observers.
         */
        private set

    /**
     * Creates an [AppLockResult] that is locked when any kgoAuthority has an app lock timeout configured.
     */
    private fun createAppLockResultBasedOnKgoAuthorities(): AppLockResult {
        // The app counts as locked whenever the stored authority set is non-empty, and the list is
        // sorted so that it does not depend on set iteration order.
        val appLockKgoAuthorities = getAppLockKgoAuthorities()
        return AppLockResult(
            isLocked = appLockKgoAuthorities.isNotEmpty(),
            kgoAuthorities = getSortedKgoAuthorities(appLockKgoAuthorities)
        )
    }

    private fun getAppLockKgoAuthorities(): MutableSet<String> {
        val existingAppLockAuthorities = getSharedPreferences().getStringSet(
            APP_LOCK_AUTHORITIES_KEY, null
        )
        // Copy, as the set returned by SharedPreferences must not be modified
        return existingAppLockAuthorities?.toMutableSet() ?: mutableSetOf()
    }

    /**
     * For example, authority "abc" maps to the key "app-lock-timeout-abc".
     */
    private fun getAppLockTimeoutKey(kgoAuthority: String) = APP_LOCK_TIMEOUT_KEY_FORMAT.format(
        kgoAuthority
    )

    /**
     * Authorities whose timeout is missing or not positive are left out of the pairs.
     */
    private fun getKgoAuthoritiesToAppLockTimeouts() = getAppLockKgoAuthorities().mapNotNull { 
        getTimeoutForKgoAuthority(it)?.let { timeout -> it to timeout } 
    }
    
    private fun getSortedKgoAuthorities(kgoAuthorities: Collection<String>): List<String> {
        return kgoAuthorities.sorted()
    }
    
    private fun getTimeoutForKgoAuthority(kgoAuthority: String): Long? {
        val timeoutForApplication = getSharedPreferences().getLong(
            getAppLockTimeoutKey(kgoAuthority), 0
        )
        // A missing key reads as the default 0, so zero and negative values both mean no timeout.
        return if (timeoutForApplication > 0) timeoutForApplication else null
    }

    override fun addAppLockTimeout(kgoAuthority: String, seconds: Long) {
        getSharedPreferences().edit().apply {
            // Add the lock timeout seconds
            putLong(
                getAppLockTimeoutKey(kgoAuthority), seconds
            )
            // Record that the authority needs to be locked
            getAppLockKgoAuthorities().also {
                // The set is a fresh copy, so the changed instance is written back. Adding an
                // existing authority leaves the set unchanged but still overwrites its timeout.
                it.add(kgoAuthority)
                putStringSet(APP_LOCK_AUTHORITIES_KEY, it)
            }
            // Both entries are written through one editor, so they are applied together; apply()
            // persists asynchronously.
            apply()
        }
    }

    /**
     * Timeouts of 300 and 60 seconds give 60000 ms; with no valid timeout the result is null.
     */
    override fun getMinimumAppLockTimeInMillis() = getKgoAuthoritiesToAppLockTimeouts()
        .map { (_, timeoutSeconds) -> timeoutSeconds }
        .minOrNull()
        ?.let { (it * 1000) }

    @Synchronized
    override fun onAppUnlocked() {
        currentAppLockResult = AppLockResult(isLocked = false)
    }

    override fun onTimeout() {
        // Re-reading preferences locks again if any authority is still stored.
        currentAppLockResult = createAppLockResultBasedOnKgoAuthorities()
    }

    override fun removeAppLockTimeout(kgoAuthority: String) {
        getSharedPreferences().edit().apply {
            // Remove the lock timeout entry
            remove(getAppLockTimeoutKey(kgoAuthority))
            // Record that the authority no longer needs to be locked
            getAppLockKgoAuthorities().also {
                // Removing an authority that is absent still rewrites the set and drops any
                // timeout key.
                it.remove(kgoAuthority)
                putStringSet(APP_LOCK_AUTHORITIES_KEY, it)
            }
            apply()
        }
    }

    companion object {
        private const val APP_LOCK_AUTHORITIES_KEY = "app-lock-kgoAuthorities"
        private const val APP_LOCK_TIMEOUT_KEY_FORMAT = "app-lock-timeout-%s"
    }
}

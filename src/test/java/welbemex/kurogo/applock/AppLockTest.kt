/*
 * Tests the app lock that follows a login with a one-second lock timeout. Before each test the
 * test backend is installed and its login answer is applied. returnAfter backgrounds the module
 * activity for real time and resumes it. The tests then check the lock, its cover dialog and the
 * biometric prompt. They cover unlocking by a successful prompt, sign-out when biometrics are
 * unavailable, sign-out from the retry dialog after a cancel, and a return inside the timeout.
 */
package welbemex.kurogo.applock

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.login.AccessibilityViewModel
import app.login.LoginResultDataPersistor
import app.splash.BrowserFragment
import backend.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    /**
     * The backend's base URL, set in logIn before each test.
     */
    private lateinit var site: String
    /**
     * Both getters read the application singleton on every access.
     */
    private val application get() = KurogoApplication.instance
    private val repository get() = application.appLockRepository

    @Before
    fun logIn() {
        site = TestBackend.install()
        // A login result with a lock timeout of one second, as the site answers it.
        val body = URL("$site/site/login?authority=demo&timeout=1").readText()
        LoginResultDataPersistor.applyLoginResult(AccessibilityViewModel(body)) {}
    }

    /**
     * Decides whether the lock asks for biometrics or takes the sign-out path.
     */
    private fun canAuthenticate(can: Boolean) =
        Shadow.extract<ShadowBiometricManager>(application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(can)

    private fun idleUntil(condition: () -> Boolean) {
        // After 10 s the loop gives up silently, and the assertions that follow report the
        // failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Each round runs 100 ms of main looper time, and the real sleep gives background work
            // time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Starts the module activity, sends the app to the background for [seconds], and brings it back. */
    private fun returnAfter(seconds: Double): ActivityController<ModuleActivity> {
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        // Precondition: a fresh setup starts unlocked.
        assertFalse(repository.currentAppLockResult.isLocked)
        controller.pause().stop()
        // The pause is real time: 1.5 s passes the one-second timeout, while 0.0 does not.
        Thread.sleep((seconds * 1000).toLong())
        controller.start().resume()
        // Gives the lock check after resume time to show the cover and the prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return controller
    }

    private fun obscureScreen(controller: ActivityController<ModuleActivity>) =
        controller.get().supportFragmentManager.findFragmentByTag("obscure_screen_dialog")

    @Test
    fun lockedAppShowsCoverAndBiometricPromptAndUnlocksOnSuccess() {
        canAuthenticate(true)
        val controller = returnAfter(1.5)

        assertEquals(listOf("demo"), repository.currentAppLockResult.kgoAuthorities)
        assertTrue(repository.currentAppLockResult.isLocked)
        assertNotNull(obscureScreen(controller))
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Unlocking and removing the cover happen asynchronously, so the test waits for both.
        idleUntil { !repository.currentAppLockResult.isLocked && obscureScreen(controller) == null }

        assertFalse(repository.currentAppLockResult.isLocked)
        assertNull(obscureScreen(controller))
    }

    @Test
    fun withoutBiometricsTheLockedAuthorityIsSignedOutAndTheAppUnlocked() {
        canAuthenticate(false)
        val controller = returnAfter(1.5)

        idleUntil { !repository.currentAppLockResult.isLocked && obscureScreen(controller) == null }

        assertFalse(repository.currentAppLockResult.isLocked)
        assertNull(obscureScreen(controller))
        // The site's logout answer removed the logout token and the lock timeout.
        assertFalse(LoginResultDataPersistor.getGlobalPreferences().contains(LoginResultDataPersistor.logoutTokenKey("demo")))
        // A null value means no lock timeout is stored any more.
        assertEquals(null, repository.getMinimumAppLockTimeInMillis())
        // The sign-out returns to the site's home module.
        idleUntil { (controller.get().getCurrentFragment() as BrowserFragment).url != null }
        assertEquals(application.getMetadata("site_url") + "home/", (controller.get().getCurrentFragment() as BrowserFragment).url)
    }

    @Test
    fun cancelledPromptOffersRetryAndSignOutUnlocks() {
        canAuthenticate(true)
        val controller = returnAfter(1.5)

        // A user cancel leads to a retry dialog, and its negative button signs out and unlocks.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled")
        shadowOf(Looper.getMainLooper()).idle()
        val retry = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(retry.isShowing)
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { !repository.currentAppLockResult.isLocked && obscureScreen(controller) == null }

        assertFalse(repository.currentAppLockResult.isLocked)
        assertNull(obscureScreen(controller))
        assertFalse(retry.isShowing)
    }

    @Test
    fun comingBackBeforeTheTimeoutLeavesTheAppUnlocked() {
        canAuthenticate(true)
        val controller = returnAfter(0.0)
        // Time that passes while the activity stays in the foreground does not lock the app.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(repository.currentAppLockResult.isLocked)
        assertNull(obscureScreen(controller))
    }
}

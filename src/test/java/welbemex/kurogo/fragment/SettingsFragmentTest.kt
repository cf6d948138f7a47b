/*
 * Checks that turning the logging switch on stores true and enqueues exactly one worker, tagged
 * with its class name, which turns logging back off when it runs. It also checks that turning the
 * switch off stores false and enqueues nothing. Before each test WorkManager is replaced, so work
 * enqueued by earlier tests is not seen.
 */
package welbemex.kurogo.fragment

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welbemex.kurogo.R
import welbemex.kurogo.activity.SettingsActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val key = context.getString(R.string.enable_logging_preference_key)

    /**
     * WorkManager keeps one instance a process: each test gets its own, for its own application,
     * with the application's configuration and an in-memory database.
     */
    @Before
    fun freshWorkManager() {
        val configuration = (context as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
    }

    private fun loggingSwitch(): SwitchPreferenceCompat {
        // Each call builds a new SettingsActivity and takes the fragment from its settings
        // container.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsFragment
        return fragment.findPreference(key)!!
    }

    /**
     * Blocks for up to 5 seconds for the work list under the worker's class name as tag.
     */
    private fun loggingWork(): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosByTag(SettingsFragment.LoggingTimeoutWorker::class.java.name).get(5, TimeUnit.SECONDS)

    @Test
    fun switchingLoggingOnSchedulesTheWorkerThatTurnsItOff() {
        val switch = loggingSwitch()

        switch.performClick()

        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false))
        val work = loggingWork().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        // startWork runs the enqueued work now; the loop then idles the main looper until the work
        // succeeds or 10 seconds pass.
        WorkManagerImpl.getInstance(context).startWork(work.id.toString())
        val deadline = System.currentTimeMillis() + 10_000
        while (loggingWork().single().state != WorkInfo.State.SUCCEEDED && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Reading with a default of true proves that the worker wrote false, not that the key is
        // absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true))
    }

    @Test
    fun switchingLoggingOffSchedulesNothing() {
        // Starts with logging on, so the click turns it off.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, true).commit()
        val switch = loggingSwitch()

        switch.performClick()

        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true))
        assertTrue(loggingWork().isEmpty())
    }
}

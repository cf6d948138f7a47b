/*
 * Shows the settings screen from a preference XML and arranges for the logging switch to switch
 * itself off. Turning the switch on enqueues a one-time WorkManager request delayed by five days.
 * When that request runs, LoggingTimeoutWorker writes false under the switch's key in the default
 * shared preferences, the store the switch reads from.
 */
package welbemex.kurogo.fragment

import android.content.Context
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import welbemex.kurogo.R

class SettingsFragment: PreferenceFragmentCompat() {

    private var preferenceKey: String? = null

    /**
     * Inflates the root preference resource starting at preferenceKey, which stays null unless a
     * non-null root key was given first.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        rootKey?.also { preferenceKey = it }
        // With a null preferenceKey the whole root_preferences hierarchy is shown; otherwise the
        // screen starts at that key.
        setPreferencesFromResource(R.xml.root_preferences, preferenceKey)

        /*
            Set up the log preference timer
         */
        (findPreference<Preference>(getString(R.string.enable_logging_preference_key)) as? SwitchPreferenceCompat)?.also { enableJsLogging ->
            val loggingTimerWork =
                OneTimeWorkRequest
                    .Builder(LoggingTimeoutWorker::class.java)
                    .setInitialDelay(5, TimeUnit.DAYS) // Turn off logging after 5 days.
                    .build()
            val workManager = WorkManager.getInstance(requireContext())
            // Only a change to on enqueues the timer, and turning the switch off enqueues nothing;
            // returning true lets every change be saved.
            enableJsLogging.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    if (newValue == true) {
                        // The same request object, built once per onCreatePreferences, is enqueued
                        // each time the switch is turned on.
                        workManager.enqueue(loggingTimerWork)
                    }
                    true
                }
        }
    }

    class LoggingTimeoutWorker(
            appContext: Context,
            workerParams: WorkerParameters
    ): Worker(appContext, workerParams) {

        /**
         * Writing false under the switch's key makes the switch show as off when it is next
         * loaded; apply() saves asynchronously and success is returned without waiting for it.
         */
        override fun doWork(): Result {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            sharedPreferences.edit().putBoolean(applicationContext.getString(R.string.enable_logging_preference_key), false).apply()
            return Result.success()
        }
    }
}

/*
 * Hosts the settings screen by placing a new SettingsFragment into the settings container once the
 * activity's layout is set.
 */
package welbemex.kurogo.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import welbemex.kurogo.R
import welbemex.kurogo.fragment.SettingsFragment

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val transaction = supportFragmentManager.beginTransaction()
        // replace drops whatever fragment the container already holds.
        transaction.replace(R.id.settings_container, SettingsFragment(), null)
        transaction.commit()
    }
}

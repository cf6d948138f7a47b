package welbemex.kurogo.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.a_2
import welbemex.kurogo.R
import welbemex.kurogo.fragment.SettingsFragment

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first so that settings_container exists when the fragment is
        // added.
        setContentView(R.layout.activity_settings)

        val transaction = a_2(supportFragmentManager)
        transaction.g(R.id.settings_container, SettingsFragment(), null)
        transaction.i()
    }
}

package app.core.activity

import android.Manifest
import android.content.Context
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.util.PermissionUtils
import welbemex.kurogo.R
import welbemex.kurogo.activity.KGOCallbacksSuperActivity

/**
 * Base of the native module screens: the shell's screen frame (a drawer around a content frame that the screen fills),
 * the shell's connectivity notices, and permission results handed to their pending requests.
 */
open class BaseActivity : KGOCallbacksSuperActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_full_screen_plugin)
    }

    /** Whether the drawer menu can be opened: locked closed when not. */
    fun showMenu(show: Boolean) {
        findViewById<DrawerLayout>(R.id.drawer_layout)!!.setDrawerLockMode(
            if (show) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            GravityCompat.START
        )
    }

    /** The site's theme changed: the toolbar's menu is built again. */
    open fun onSiteThemeUpdated() {
        invalidateOptionsMenu()
    }

    fun hasLocationPermission(context: Context): Boolean =
        PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
}

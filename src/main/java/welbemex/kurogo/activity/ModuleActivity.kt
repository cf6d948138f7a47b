/*
 * The launcher activity. On a fresh start or a new intent, it turns the link of a VIEW intent, or
 * otherwise the app URL, into a link and hands it to LinkOpener. showPage swaps a browser fragment
 * into the module container, and a launch without connectivity shows the network error.
 */
package welbemex.kurogo.activity

import android.content.Intent
import android.os.Bundle
import app.link.KgoUrlCreator
import app.splash.BrowserFragment
import app.splash.ModuleFragment
import app.ui.link.LinkOpener
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication

/**
 * The launcher: shows the site's home module, or the link of a VIEW intent, in a web page.
 */
class ModuleActivity : KGOCallbacksSuperActivity() {

    fun getCurrentFragment(): ModuleFragment? =
        supportFragmentManager.findFragmentById(R.id.module_container) as? ModuleFragment

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_module)
        // Runs only on a fresh start, because a recreated activity gets a non-null saved bundle;
        // this way the launch intent is opened once, not again on each recreation.
        if (bundle == null) {
            openIntent(intent)
        }
        if (!KurogoApplication.instance.networkMonitor.hasConnectivity) {
            networkErrorAtLaunch(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openIntent(intent)
    }

    private fun openIntent(intent: Intent) {
        // Any other action, such as a plain launcher start, gives null and falls back to the app
        // URL; when create returns null, nothing opens.
        val link = intent.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
        KgoUrlCreator.create(link ?: KgoUrlCreator.getAppUrl())?.let { LinkOpener.open(this, it) }
    }

    /**
     * Shows the page in a new web fragment.
     */
    fun showPage(url: String) {
        // commitNow applies the replace before returning, so the container already holds the new
        // fragment when showPage ends.
        supportFragmentManager.beginTransaction()
            .replace(R.id.module_container, BrowserFragment.newInstance(url))
            .commitNow()
    }
}

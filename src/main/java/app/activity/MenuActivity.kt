package app.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import app.link.SearchRequest
import welbemex.kurogo.activity.KGOCallbacksSuperActivity
import welbemex.kurogo.activity.ModuleActivity

/**
 * A screen with the app's menu and search: both lead back to the module activity.
 */
open class MenuActivity : KGOCallbacksSuperActivity() {

    /**
     * A click on the menu: shows the home module.
     */
    open fun menuClick(view: View) {
        startActivity(Intent(this, ModuleActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    /**
     * Shows the search's results page in the module activity.
     */
    open fun runSearch(request: SearchRequest) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toUrlString()), this, ModuleActivity::class.java))
    }
}

package app.manager

import android.content.Intent
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication

/**
 * The site the app shows.
 */
object ServerManager {

    /**
     * Starts the app over at the site's home module, in a new task.
     */
    @JvmStatic
    fun resetServer() {
        val application = KurogoApplication.instance
        application.startActivity(
            Intent(application, ModuleActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}

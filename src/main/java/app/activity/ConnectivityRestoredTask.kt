package app.activity

import welbemex.kurogo.activity.KGOCallbacksSuperActivity
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication

/**
 * Run on the UI thread when the connection is back: hides the offline bar, and the "not
 * connected" dialog of the launch if it still shows.
 */
class ConnectivityRestoredTask(private val activity: ModuleActivity) : Runnable {
    override fun run() {
        KGOCallbacksSuperActivity.hideNetworkAlert()
        KurogoApplication.instance.networkErrorDialog?.dismiss()
    }
}

package app.activity

import welbemex.kurogo.activity.KGOCallbacksSuperActivity

/**
 * Run on the UI thread when the connection is lost: shows the offline bar.
 */
object ConnectivityLostTask : Runnable {
    override fun run() {
        KGOCallbacksSuperActivity.showNetworkAlert()
    }
}

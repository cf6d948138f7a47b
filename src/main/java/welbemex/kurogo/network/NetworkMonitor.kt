/*
 * Tracks device connectivity for data binding and for listeners. On construction it registers a
 * callback with the system connectivity service using a default network request. Each callback
 * event builds a NetworkStatus with a reason, stores it in currentNetworkStatus, tells bindings
 * that hasConnectivity changed, then emits the status to listeners subscribed through
 * networkStatusEvent. hasConnectivity is not taken from the stored status; each read asks the
 * system for the active network.
 */
package welbemex.kurogo.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.events.ListenerRegistry
import app.events.ListenerSet
import app.common.network.NetworkStatus
import welbemex.kurogo.BR

class NetworkMonitor
    constructor(context: Context): BaseObservable() {

    private val applicationContext: Context = context.applicationContext
    // Lazy, so the callback is first built when init registers it.
    private val networkCallback: ConnectivityCallback by lazy { ConnectivityCallback() }

    private val _networkStatusEvent = ListenerSet<NetworkStatus>()
    // Exposed under the ListenerRegistry type while emitting stays on the private ListenerSet.
    val networkStatusEvent: ListenerRegistry<NetworkStatus> = _networkStatusEvent

    // Stays null until the first callback event; only the callbacks write it.
    var currentNetworkStatus: NetworkStatus? = null
        private set

    inner class ConnectivityCallback: ConnectivityManager.NetworkCallback() {

        /**
         * Synchronized on the callback instance, so one event's store, notify and emit steps do
         * not interleave with another's.
         */
        @Synchronized
        override fun onAvailable(network: Network) {
            val status = NetworkStatus.Available(NetworkStatus.Available.Reason.OTHER)
            currentNetworkStatus = status
            notifyPropertyChanged(BR.hasConnectivity)
            _networkStatusEvent.emit(status)
        }

        @Synchronized
        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            "onBlockedStatusChanged(), blocked: $blocked"
            // Not blocked gives Available with UNBLOCKED; blocked gives Unavailable with BLOCKED.
            val status = if (!blocked) {
                NetworkStatus.Available(NetworkStatus.Available.Reason.UNBLOCKED)
            } else {
                NetworkStatus.Unavailable(NetworkStatus.Unavailable.Reason.BLOCKED)
            }
            currentNetworkStatus = status
            notifyPropertyChanged(BR.hasConnectivity)
            _networkStatusEvent.emit(status)
        }

        @Synchronized
        override fun onLost(network: Network) {
            val status = NetworkStatus.Unavailable(NetworkStatus.Unavailable.Reason.LOST)
            currentNetworkStatus = status
            notifyPropertyChanged(BR.hasConnectivity)
            _networkStatusEvent.emit(status)
        }

        @Synchronized
        override fun onUnavailable() {
            val status = NetworkStatus.Unavailable(NetworkStatus.Unavailable.Reason.UNAVAILABLE)
            currentNetworkStatus = status
            notifyPropertyChanged(BR.hasConnectivity)
            _networkStatusEvent.emit(status)
        }

    }

    private fun getConnectivityManager(): ConnectivityManager? {
        return applicationContext.getSystemService(ConnectivityManager::class.java)
    }

    @get:Bindable
    val hasConnectivity: Boolean
        get() {
            // Any null along the chain, such as no active network, yields false through the elvis.
            return applicationContext.getSystemService(ConnectivityManager::class.java)
                ?.activeNetworkInfo
                ?.isConnected
                 ?: false
        }

    // Runs after applicationContext is set because that property is declared above; if the service
    // is null, nothing is registered and currentNetworkStatus stays null.
    init {
        getConnectivityManager()?.apply {
            registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        }
    }
    companion object {
        private const val TAG = "NetworkMonitor"
    }

}

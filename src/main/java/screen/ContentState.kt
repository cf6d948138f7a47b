package screen

import androidx.lifecycle.MutableLiveData
import app.common.network.NetworkStatus
import connectivity.ConnectivitySnackbarViewModel
import welbemex.kurogo.network.NetworkMonitor

/** Whether the app is offline (true), which the connectivity snackbar shows, and that snackbar's view model. */
class ContentState(networkMonitor: NetworkMonitor, val snackbarViewModel: ConnectivitySnackbarViewModel) {
    val isOffline = MutableLiveData(!networkMonitor.hasConnectivity)

    init {
        networkMonitor.networkStatusEvent.addListener { isOffline.postValue(it is NetworkStatus.Unavailable) }
    }
}

package connectivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The connectivity snackbar: its text, and an action that is busy while it runs. */
class ConnectivitySnackbarViewModel(
    @JvmField val snackbarText: String,
    @JvmField val isBusy: LiveData<Boolean>,
    @JvmField val coroutineScope: CoroutineScope,
    private val action: () -> Unit,
) {
    @JvmField val isActionEnabled = MutableLiveData(true)

    fun performAction() = action()
}

/** The snackbar's action, as the coroutine a tap launches. */
class SnackbarActionCoroutine(private val viewModel: ConnectivitySnackbarViewModel) : (CoroutineScope, Continuation<*>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? = viewModel.performAction()
}

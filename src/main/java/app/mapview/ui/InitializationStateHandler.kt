/*
 * Reacts to map initialization states by showing, dismissing or updating a loading dialog through
 * the shared InitializationContext. On Ready it launches on the main dispatcher and reuses the
 * fragment tagged initializing_map_dialog or creates one. It records that dialog in the context
 * once the dialog is attached. On Loading it dismisses the recorded dialog and unregisters itself
 * from the registry. On Error it writes a formatted message into the dialog's view model, clears
 * its loading flag and also unregisters.
 */
package app.mapview.ui

import app.R
import app.map.components.MapComponentsInitializer.InitState
import app.events.ListenerRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitializationStateHandler(
    private val initializationContext: InitializationContext,
    private val registry: ListenerRegistry<InitState>
) : (InitState) -> Unit {
    override fun invoke(initializationState: InitState) {
        when (initializationState) {
            is InitState.Ready -> {
                initializationContext.scope.launch(Dispatchers.Main) {
                    val activity = initializationContext.currentActivityProvider()
                    val attachCallback: (MapInitializationDialog) -> Unit =
                        { initializationContext.dialog = it }
                    // Locks on the dialog's companion object so the lookup and the show happen as
                    // one step for any code sharing that lock.
                    synchronized(MapInitializationDialog) {
                        val dialog =
                            MapInitializationDialog.findDialog(activity) ?: MapInitializationDialog()
                        // A dialog not yet added is shown and is recorded only after onAttach
                        // fires, while one already added is recorded at once.
                        if (!dialog.isAdded) {
                            dialog.onAttached = { attachCallback(dialog) }
                            dialog.show(activity.supportFragmentManager, "initializing_map_dialog")
                        } else {
                            attachCallback(dialog)
                        }
                    }
                }
            }
            is InitState.Loading -> {
                initializationContext.scope.launch(Dispatchers.Main) {
                    initializationContext.dialog?.dismiss()
                }
                registry.removeListener(this)
            }
            is InitState.Error -> {
                val error = initializationState.error
                initializationContext.dialog?.viewModel?.startMessage?.set(
                    initializationContext.dialog?.viewModel?.resourceProvider?.getString(
                        R.string.initializing_map_error_message_format, error.message
                    )
                )

                initializationContext.dialog?.viewModel?.isLoading?.set(false)
                registry.removeListener(this)
            }
        }
    }
}

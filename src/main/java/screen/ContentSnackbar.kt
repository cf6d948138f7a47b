/*
 * Builds the bottom bar that shows the connectivity snackbar layout, bound to the content state's
 * snackbar view model.
 */
package screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import welbemex.kurogo.databinding.ConnectivitySnackbarBinding

/** The connectivity snackbar: stays until dismissed. */
class ContentSnackbar private constructor(parent: ViewGroup, content: View) :
    BaseTransientBottomBar<ContentSnackbar>(parent, content, NoContentAnimation) {

    /**
     * Both callbacks are empty, so the content view gets no entrance or exit animation of its own.
     */
    private object NoContentAnimation : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {
        }

        override fun animateContentOut(delay: Int, duration: Int) {
        }
    }

    companion object {
        @JvmStatic
        fun make(parent: ViewGroup, state: ContentState): ContentSnackbar {
            // attachToRoot is false because the bar adds the view itself.
            val binding = ConnectivitySnackbarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.setViewModel(state.snackbarViewModel)
            // When the parent's context is not a LifecycleOwner, the owner is null and LiveData in
            // the layout is not observed.
            binding.setLifecycleOwner(parent.context as? LifecycleOwner)
            return ContentSnackbar(parent, binding.root).setDuration(LENGTH_INDEFINITE)
        }
    }
}

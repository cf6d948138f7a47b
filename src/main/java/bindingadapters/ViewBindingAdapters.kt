package bindingadapters

import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import viewmodels.ActiveViewModel
import welbemex.kurogo.R

object ViewBindingAdapters {
    /**
     * Shows the view model's view in container in place of what it showed; anything that is no
     * ActiveViewModel, null included, leaves it empty. A container keeps the view of the view model
     * it already shows.
     */
    @JvmStatic
    fun bindViewModel(container: ViewGroup, viewModel: Any?) {
        if (container.getTag(R.id.boundViewModel) === viewModel) return
        container.setTag(R.id.boundViewModel, viewModel)
        container.removeAllViews()
        if (viewModel is ActiveViewModel) {
            container.addView(viewModel.createView(container))
        }
    }

    @JvmStatic
    fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    @JvmStatic
    fun setRefreshEnabled(layout: SwipeRefreshLayout, enabled: Boolean) {
        layout.isEnabled = enabled
    }
}

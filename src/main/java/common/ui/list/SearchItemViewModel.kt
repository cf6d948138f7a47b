package common.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.welbemex.mapspeople.BR

/**
 * Base of the map module's view models: each names the layout that shows it, and creates that view bound to itself.
 */
open class SearchItemViewModel(val layoutId: Int) {
    /** Inflates the layout for parent, without attaching it, and binds this view model as its viewModel. */
    fun createView(parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
        binding.setVariable(BR.viewModel, this)
        return binding.root
    }
}

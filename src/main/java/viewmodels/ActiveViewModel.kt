package viewmodels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import welbemex.kurogo.BR

/**
 * A view model that names the layout showing it: the screen puts it in a container, and the view
 * it creates is bound to it.
 */
open class ActiveViewModel(val layoutId: Int) {
    /**
     * Inflates the layout for parent, without attaching it, binds this view model as its viewModel
     * and observes its values for as long as the screen of parent lives.
     */
    fun createView(parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
        binding.setVariable(BR.viewModel, this)
        binding.setLifecycleOwner(parent.context as? LifecycleOwner)
        return binding.root
    }
}

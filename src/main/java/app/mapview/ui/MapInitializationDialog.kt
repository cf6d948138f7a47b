/*
 * Dialog fragment that builds its own MapLoadingViewModel and binds it into the layout that the
 * view model names. The companion finds an existing instance by the tag initializing_map_dialog,
 * so callers must use that same tag when showing it. onAttached runs right after the framework
 * attach, which lets a caller learn when the fragment is attached. viewModel stays null until
 * onCreateView runs.
 */
package app.mapview.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.welbemex.mapspeople.BR
import app.map.components.MapLoadingViewModel
import common.R
import common.resources.ResourceProvider

class MapInitializationDialog : DialogFragment() {
    var viewModel: MapLoadingViewModel? = null

    var onAttached: (() -> Unit)? = null

    companion object {
        /**
         * Returns null when no fragment has that tag or when the tagged fragment is of another
         * type.
         */
        fun findDialog(activity: AppCompatActivity): MapInitializationDialog? {
            val dialog: Fragment? =
                activity.supportFragmentManager.fragments.find { it.tag == "initializing_map_dialog" }
            return dialog as? MapInitializationDialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttached?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.obscure_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns no view when the fragment has no context, which leaves viewModel null.
        val context = context ?: return null
        val resourceProvider = ResourceProvider(context)
        viewModel = MapLoadingViewModel(resourceProvider).also { viewModel = it }
        // Inflates the view model's layout and binds it to the view model
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewModel!!.layoutId, container, false)
        binding.setVariable(BR.viewModel, viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

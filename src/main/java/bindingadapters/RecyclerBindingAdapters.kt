package bindingadapters

import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import viewmodels.ActiveViewModel

object RecyclerBindingAdapters {
    /** A dark theme marks the button activated, which its drawable's states may show. */
    @JvmStatic
    fun setDarkMode(button: ImageButton, darkMode: Boolean) {
        button.isActivated = darkMode
    }

    /** A disabled button is faded. */
    @JvmStatic
    fun setEnabledState(button: ImageButton, enabled: Boolean) {
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.4f
    }

    /**
     * Shows the items as the list's rows, each in the view it creates; its layout manager comes from
     * its layout. Null items empty it; a null flag leaves the list's own setting.
     */
    @JvmStatic
    fun setItems(recyclerView: RecyclerView, items: List<ActiveViewModel>?, hasFixedSize: Boolean?, nestedScrolling: Boolean?) {
        hasFixedSize?.let { recyclerView.setHasFixedSize(it) }
        nestedScrolling?.let { recyclerView.isNestedScrollingEnabled = it }
        recyclerView.adapter = ItemAdapter(items.orEmpty())
    }

    private class ItemAdapter(private val items: List<ActiveViewModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        /** Each position is its own view type, so a view is always made by its own item. */
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(items[viewType].createView(parent)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        }
    }
}

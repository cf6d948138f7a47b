package app.binding.adapters

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import viewmodels.ActiveViewModel

/** Binding adapters of the map module's search fields and route pages. */
object MapBindingAdapters {
    /** Shows [icon] at the start of the search field unless [show] is false. */
    @JvmStatic
    fun setSearchIcon(field: EditText, icon: Drawable?, show: Boolean?) {
        field.setCompoundDrawablesRelativeWithIntrinsicBounds(if (show != false) icon else null, null, null, null)
    }

    /** Shows each item as one page, in the view it creates. */
    @JvmStatic
    fun setPages(pager: ViewPager2, items: List<ActiveViewModel>?) {
        val pages = items.orEmpty()
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pages.size
            override fun getItemViewType(position: Int) = position
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(pages[viewType].createView(parent)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
    }
}

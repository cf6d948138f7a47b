package colors

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import welbemex.kurogo.R

/** The selected color for a selected view, the normal one otherwise. */
fun createColorStateList(normalColor: Int, selectedColor: Int) = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
    intArrayOf(selectedColor, normalColor)
)

/** Tints the search view's own icons: the magnifier and the search button. */
fun setSearchIconColor(searchView: SearchView, color: Int) {
    searchView.findViewById<ImageView>(R.id.search_mag_icon)?.setColorFilter(color)
    searchView.findViewById<ImageView>(R.id.search_button)?.setColorFilter(color)
}

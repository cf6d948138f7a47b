/*
 * List row for one SearchCategory that copies its name and icon URL and holds an observable
 * selection flag, which starts false.
 */
package app.search

import androidx.databinding.ObservableBoolean
import app.R
import common.ui.list.SearchItemViewModel

class SearchCategoryViewModel(val category: SearchCategory, val onClick: () -> Unit) :
    SearchItemViewModel(R.layout.search_category_view_model) {
    val name: String? = category.name
    val iconUrl = category.iconUrl
    val isSelected = ObservableBoolean(false)
}

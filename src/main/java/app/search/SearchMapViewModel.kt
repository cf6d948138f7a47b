package app.search

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.R
import com.quadarix.mapssdk.MPLocation
import common.ui.list.SearchItemViewModel

/**
 * Main view model for the search functionality.
 *
 * Exposes the text [searchQuery] and lazily creates the [SearchResultsViewModel].
 */
class SearchMapViewModel(
    private val createSearchResultsViewModel: ((MPLocation) -> Unit) -> SearchResultsViewModel,
    private val onSelectLocation: (MPLocation) -> Unit,
) : SearchItemViewModel(R.layout.search_map_view_model) {

    val searchQuery = ObservableField<String>()

    /**
     * Created on first access, which is at the latest the first edit of searchQuery.
     */
    val searchResultsViewModel by lazy {
        createSearchResultsViewModel {
            onSelectLocation(it)
        }
    }


    init {
        // Perform the search when the text field is edited
        searchQuery.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

            // Runs a search on every change to searchQuery, including when it is set to null.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                searchResultsViewModel.performSearch(searchQuery.get())
            }
        })
    }
}

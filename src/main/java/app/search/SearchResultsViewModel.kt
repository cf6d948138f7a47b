/*
 * Drives a search screen. On creation it loads the categories once and turns each into a
 * selectable item; tapping an item changes the selection and reruns the last text search.
 * performSearch stores the query, builds criteria from the text and the selected category, cancels
 * any running search job and launches a new one. A job publishes its results only if it is still
 * active when they arrive. Results are mapped into result view models whose tap callback forwards
 * the original location, and the three observable fields hold the state the layout binds to.
 */
package app.search

import androidx.databinding.ObservableField
import app.R
import map.data.MapItemCreator
import map.data.MapPlace
import app.search.SearchMapService.SearchCriteria
import com.quadarix.mapssdk.MPLocation
import common.ui.list.SearchItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SearchResultsViewModel(
    private val coroutineScope: CoroutineScope,
    private val searchMapService: SearchMapService,
    private val mapItemCreator: MapItemCreator,
    private val createLocationSearchResultViewModel: (MapPlace.Location, () -> Unit) -> LocationSearchResultViewModel,
    private val onSelectLocationSearchResult: (MPLocation) -> Unit) :
    SearchItemViewModel(R.layout.search_results_view_model)
{
    /**
     * Kept so that a category tap can repeat the most recent text search with the new category.
     */
    private var lastQuery: String? = null
    /**
     * Holds the only search allowed to publish results; it is replaced on every performSearch
     * call.
     */
    private var searchJob: Job? = null
    val categories = ObservableField<List<SearchItemViewModel>>(listOf())
    val searchResults = ObservableField<List<SearchItemViewModel>>(listOf())
    val selectedCategory = ObservableField<SearchCategory>()

    init
    {
        // Categories are fetched only once; on Error the categories list stays empty.
        coroutineScope.launch {
            val categoriesResult = searchMapService.fetchCategories()
            when (categoriesResult)
            {
                is SearchMapService.SearchResult.Error ->
                {
                }

                is SearchMapService.SearchResult.Success ->
                {
                    val categoriesViewModels = categoriesResult.results.map { category ->
                        SearchCategoryViewModel(category, {
                            // If the selected search category is changing, reset the isSelected fields
                            // for previous category items
                            synchronized(this@SearchResultsViewModel) {
                                categories.get()?.forEach {
                                    (it as? SearchCategoryViewModel)?.let {
                                        // Only the tapped item can end up selected, and tapping it
                                        // again clears it, so at most one item is ever selected.
                                        if (it.category == category)
                                        {
                                            // Cycle the isSelected state for the item that
                                            // was tapped on.
                                            val oldSelectionState = it.isSelected.get()
                                            it.isSelected.set(!oldSelectionState)
                                        }
                                        else
                                        {
                                            it.isSelected.set(false)
                                        }
                                    }
                                }
                            }
                            // Update the selected category
                            synchronized(this@SearchResultsViewModel) {
                                val oldCategory = selectedCategory.get()
                                // Tapping the selected category again sets null, e.g. tapping A
                                // twice runs the search first filtered by A and then with no
                                // category filter.
                                selectedCategory.set(if (oldCategory == category) {
                                    null
                                }
                                else {
                                    category
                                })
                                // The lock is held only while the job is launched, not while the
                                // search itself runs.
                                performSearch(lastQuery)
                            }
                        })
                    }

                    categories.set(categoriesViewModels)
                }
            }
        }
    }

    private suspend fun updateSearchResults(locations: List<MPLocation>)
    {
        val searchResultItems = locations.map {
            val mapItem = mapItemCreator.createLocationMapItemFromLocation(it)
            // The callback takes no argument, so `it` here is the MPLocation from the map above,
            // not the map item.
            createLocationSearchResultViewModel.invoke(mapItem) {
                onSelectLocationSearchResult(it)
            }
        }
        searchResults.set(searchResultItems)
    }

    fun performSearch(query: String?)
    {
        lastQuery = query

        // The criteria hold either a single-element category list or null, which applies no
        // category filter.
        val searchRequest = SearchCriteria(
            queryText = query,
            categoryKeys = selectedCategory.get()?.let { listOf(it.categoryKey) })

        // Dispatch search request
        searchJob?.cancel()
        // The previous job is cancelled first so that a slower, older search cannot overwrite
        // newer results.
        searchJob = coroutineScope.launch {
            when (val searchResult = searchMapService.performSearch(searchRequest))
            {
                is SearchMapService.SearchResult.Error -> {
                }
                is SearchMapService.SearchResult.Success -> {
                    // This check drops results that arrive after the job was cancelled by a newer
                    // search.
                    if (isActive) this@SearchResultsViewModel.updateSearchResults(searchResult.results)
                }
            }
        }
    }


}

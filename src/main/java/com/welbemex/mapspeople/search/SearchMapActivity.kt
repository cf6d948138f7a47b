/*
 * Shows a map search screen. onCreate sets the shared container layout and title, then on the main
 * thread builds a SearchMapViewModel and adds its view to the container. That view model takes
 * search results from a factory over the shared dependencies and reports a chosen location back to
 * this activity. Back and the toolbar home button both pop the map UI state instead of finishing.
 */
package com.welbemex.mapspeople.search

import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.welbemex.mapspeople.R
import app.entrypoint.DependenciesProvider
import app.entrypoint.EntryPointDependencies
import app.search.SearchActivityLocationRef
import app.search.SearchMapViewModel
import app.search.SearchResultsViewModelFactoryRef
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import welbemex.kurogo.application.KurogoApplication

class SearchMapActivity : AppCompatActivity() {

    /**
     * Resolved on first access by casting application to KurogoApplication, so it must not be
     * touched before the activity is attached.
     */
    val dependencies: EntryPointDependencies by lazy {
        DependenciesProvider
            .getDependencies(application as KurogoApplication)
    }

    /**
     * super is not called, so back never finishes the activity directly; closing is left to
     * the map's state stack.
     */
    override fun onBackPressed() {
        dependencies.mapUiStates.popState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container_layout)
        setTitle(R.string.search_map_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The outer launch only starts a Main child, so the view is added after onCreate returns,
        // not during it.
        dependencies.coroutineScope.launch {
            launch(Dispatchers.Main) {
                val parent = findViewById<ViewGroup>(R.id.container)!!
                parent.addView(
                    SearchMapViewModel(
                        createSearchResultsViewModel = SearchResultsViewModelFactoryRef(
                            dependencies,
                        ),
                        onSelectLocation = SearchActivityLocationRef(
                            receiver = this@SearchMapActivity,
                        ),
                    ).run { createView(parent) },
                )
            }
        }
    }

    /**
     * Returns true after popping the state so the home press counts as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            dependencies.mapUiStates.popState()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object
}

/*
 * Function object that builds a SearchResultsViewModel by passing the selection callback to
 * observeLocation on the entry-point dependencies and returning the result.
 */
package app.search

import app.entrypoint.EntryPointDependencies

class SearchResultsViewModelFactoryRef(private val receiver: EntryPointDependencies) :
    (((com.quadarix.mapssdk.MPLocation) -> kotlin.Unit) -> app.search.SearchResultsViewModel) {
    override fun invoke(
        onSelectLocation: (com.quadarix.mapssdk.MPLocation) -> kotlin.Unit
    ): app.search.SearchResultsViewModel = receiver.observeLocation(onSelectLocation)
}

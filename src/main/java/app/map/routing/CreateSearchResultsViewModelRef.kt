/*
 * A function object that builds a SearchResultsViewModel by passing the location-selected callback
 * straight to the dependencies' observeLocation.
 */
package app.map.routing

import app.entrypoint.EntryPointDependencies
import com.quadarix.mapssdk.MPLocation
import app.search.SearchResultsViewModel

class CreateSearchResultsViewModelRef(private val receiver: EntryPointDependencies) :
    (((MPLocation) -> Unit) -> SearchResultsViewModel) {
    override operator fun invoke(onLocationSelected: (MPLocation) -> Unit): SearchResultsViewModel =
        receiver.observeLocation(onLocationSelected)

}

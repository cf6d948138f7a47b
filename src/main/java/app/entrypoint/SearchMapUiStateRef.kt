/*
 * Builds the search state and gives it the owner's current activity lookup.
 */
package app.entrypoint

import app.map.route.state.SearchMapUiState

class SearchMapUiStateRef(private val receiver: EntryPointDependenciesImpl) : () -> SearchMapUiState {
    override operator fun invoke() = SearchMapUiState(CurrentActivityRef(receiver))
}

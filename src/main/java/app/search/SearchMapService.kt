package app.search

import com.quadarix.mapssdk.MPFilter
import com.quadarix.mapssdk.MPLocation
import com.quadarix.mapssdk.MPQuery
import com.quadarix.mapssdk.QuadaRix
import com.quadarix.mapssdk.MenuInfo
import com.quadarix.mapssdk.errors.MIError
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Service that encapsulates the lifecycle of calling [QuadaRix.getLocationsAsync] and
 * eventually canceling any pending call.
 */
class SearchMapService(
        private val searchParamsCreator: SearchParamsFactory,
        private val getMenuInfoItems: suspend () -> List<MenuInfo>,
        private val suspendUntilLocationSourceAvailable: suspend () -> Unit
) {

    /**
     * Optional pending search request [Continuation]
     */
    internal var pendingSearch: CancellableContinuation<SearchResult<MPLocation>>? = null

    /**
     * Cancels any previous pending search request before starting a new one.
     *
     * @param query - the [MPQuery]
     * @param filter - the [MPFilter]
     * @return [SearchResult.Success<MPLocation>] or [SearchResult.Error]
     */
    suspend fun searchLocations(query: MPQuery, filter: MPFilter): SearchResult<MPLocation> {
        return suspendCancellableCoroutine { continuation ->
            synchronized(this) {
                // At most one search is outstanding: the earlier caller is cancelled before this
                // continuation replaces it. The lock keeps the swap and the request start
                // together.
                pendingSearch?.cancel()
                pendingSearch = continuation
                QuadaRix.getLocationsAsync(query, filter, LocationsReadyListener(continuation, this))
            }
        }
    }

    private val searchMutex = Mutex()

    /**
     * One search at a time: a later one waits for the earlier result, so neither cancels the other.
     */
    suspend fun performSearch(criteria: SearchCriteria): SearchResult<MPLocation> = searchMutex.withLock {
        // Searches issued before the location source is available wait here.
        suspendUntilLocationSourceAvailable()
        val searchParams = searchParamsCreator.createSearchParams(criteria)
        searchLocations(searchParams.query, searchParams.filter)
    }

    /**
     * Data class encapsulating the search state as well as [QuadaRix] search context.
     * [isUseMapCenter] is true by default.
     *
     * @param queryText - [String] to query for (full text search)
     * @param categoryKeys - [List<String>] of category keys to query for
     * @param isUseMapCenter - [Boolean] - true if use Map Center
     * @param depth - [Int] - location depth.
     * @param parents - [List<String>] - optional parent ids to query.
     * @param customProperty - [CustomProperty] - optional custom property filter.
     * @param limit - [Int] - optional largest number of results.
     */
    data class SearchCriteria
    /**
     * Internal constructor: criteria can only be created within this module.
     */
    internal constructor(
            val queryText: String? = null,
            val categoryKeys: List<String>? = null,
            val isUseMapCenter: Boolean = true,
            val depth: Int? = null,
            val parents: List<String>? = null,
            val customProperty: CustomProperty? = null,
            val limit: Int? = null
    ) {
        data class CustomProperty(val name: String, val value: String)
    }

    /**
     * Sealed result class for [SearchMapService] [searchLocations].
     */
    sealed class SearchResult<out T> {
        data class Success<out T>(val results: List<T>) : SearchResult<T>()
        data class Error<out T>(val error: MIError) : SearchResult<T>()
    }

    /**
     * Always returns Success. An exception from getMenuInfoItems propagates to the caller and does
     * not become an Error.
     */
    suspend fun fetchCategories(): SearchResult<SearchCategory> =
            SearchResult.Success(getMenuInfoItems().map { SearchCategory(it.categoryKey, it.name, it.iconUrl) })
}

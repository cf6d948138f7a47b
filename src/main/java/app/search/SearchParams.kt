/*
 * Bundles a query and a filter into one value that describes a single search request.
 */
package app.search

import com.quadarix.mapssdk.MPFilter
import com.quadarix.mapssdk.MPQuery

data class SearchParams(val query: MPQuery, val filter: MPFilter)

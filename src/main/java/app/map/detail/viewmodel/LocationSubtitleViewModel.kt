/*
 * List row showing a location's categories joined into one string, with the location's optional
 * external id carried alongside.
 */
package app.map.detail.viewmodel

import app.R
import app.resources.drawable2.StringResources
import common.resources.ResourceProvider
import common.ui.list.SearchItemViewModel

class LocationSubtitleViewModel(
    resourceProvider: ResourceProvider,
    categories: List<String>,
    val externalId: String?
) : SearchItemViewModel(R.layout.location_subtitle_view_model) {

    /**
     * The separator is read from a string resource once, at construction; an empty category list
     * gives an empty string.
     */
    val categoriesText = categories
        .joinToString(separator = resourceProvider.getString(StringResources.comma_space_separator))
}

package app.map.detail.viewmodel

import app.resources.drawable2.LayoutIds
import app.resources.drawable2.StringResources
import framework.resources.ResourceProvider
import framework.viewmodel.SearchItemViewModel

class LocationSubtitleViewModel(
    resourceProvider: ResourceProvider,
    categories: List<String>,
    val title: String?
) : SearchItemViewModel(LayoutIds.location_subtitle_view_model) {

    /**
     * Categories are joined with the localized separator; two categories give one separator
     * between them.
     */
    val categoriesText = categories
        .joinToString(separator = resourceProvider.getString(StringResources.comma_space_separator))
}

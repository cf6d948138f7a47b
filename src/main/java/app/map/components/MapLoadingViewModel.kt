/*
 * View model for a map-initializing list item. Its start message is read from resources once, at
 * construction, and isLoading starts as true.
 */
package app.map.components

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.R
import common.resources.ResourceProvider
import common.ui.list.SearchItemViewModel

class MapLoadingViewModel(val resourceProvider: ResourceProvider) : SearchItemViewModel(
    layoutId = R.layout.initializing_map_view_model
) {

    val startMessage = ObservableField(
        resourceProvider.getString(
            R.string.initializing_map_start_message
        )
    )

    val isLoading = ObservableBoolean(true)

}

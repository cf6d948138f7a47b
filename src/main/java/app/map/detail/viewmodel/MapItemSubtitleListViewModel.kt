package app.map.detail.viewmodel

import app.resources.drawable2.LayoutIds
import framework.viewmodel.SearchItemViewModel

/**
 * Holds the subtitle rows in list order and shows them as one subtitle block.
 */
class MapItemSubtitleListViewModel(
    val viewModels: List<SearchItemViewModel>
) : SearchItemViewModel(LayoutIds.map_item_detail_subtitle_viewmodel)

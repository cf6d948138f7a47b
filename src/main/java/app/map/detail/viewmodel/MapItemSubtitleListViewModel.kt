/*
 * Nested list row that holds the detail card's subtitle rows.
 */
package app.map.detail.viewmodel

import app.R
import common.ui.list.SearchItemViewModel

class MapItemSubtitleListViewModel(
    val viewModels: List<SearchItemViewModel>
) : SearchItemViewModel(R.layout.map_item_detail_subtitle_viewmodel)

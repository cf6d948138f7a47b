package t6

import app.R
import common.ui.list.SearchItemViewModel

/**
 * A link button of the detail sheet: its text and what a tap does.
 */
class CustomLinkViewModel(
    val displayName: String?,
    val tapAction: TapAction
) : SearchItemViewModel(R.layout.map_item_detail_custom_link_view_model) {
    fun interface TapAction {
        fun perform()
    }
}

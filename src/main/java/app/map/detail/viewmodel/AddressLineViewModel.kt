package app.map.detail.viewmodel

import app.resources.drawable2.LayoutIds
import framework.viewmodel.SearchItemViewModel

/**
 * One building address line, shown as its own subtitle row.
 */
class AddressLineViewModel(
    val addressLine: String
) : SearchItemViewModel(LayoutIds.building_address_line_view_model)

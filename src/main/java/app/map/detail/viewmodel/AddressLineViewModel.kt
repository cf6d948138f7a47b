/*
 * List row that holds one address line, bound to its own layout.
 */
package app.map.detail.viewmodel

import app.R
import common.ui.list.SearchItemViewModel

class AddressLineViewModel(
    val addressLine: String
) : SearchItemViewModel(R.layout.building_address_line_view_model)

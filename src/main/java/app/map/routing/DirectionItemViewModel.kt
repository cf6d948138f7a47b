/*
 * A list item holding one direction's text and optional icon resource.
 */
package app.map.routing

import app.R
import common.ui.list.SearchItemViewModel

class DirectionItemViewModel(val drawableId: Int?, val maneuverDescription: String) : SearchItemViewModel(R.layout.direction_item_view_model)

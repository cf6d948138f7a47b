/*
 * A list item for one route leg; each maneuver becomes a DirectionItemViewModel once, in order.
 */
package app.map.routing

import app.R
import common.ui.list.SearchItemViewModel

internal class LegDirectionsViewModel(maneuvers: List<ManeuverFormatter.Maneuver>) :
    SearchItemViewModel(R.layout.route_leg_directions_view_model) {
    val items: List<SearchItemViewModel> =
        maneuvers.map { DirectionItemViewModel(it.drawableId, it.description) }
}

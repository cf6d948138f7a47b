/*
 * Bundles the default-ID providers with the changer for map UI states.
 */
package e.f.a.mapselection

import app.map.route.state.MapUiStateChanger

class MapItemSelectionParams(val defaultIds: DefaultIds, val mapUiStateChanger: MapUiStateChanger)

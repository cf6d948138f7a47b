package app.map.routing

import com.quadarix.mapssdk.Route
import com.quadarix.mapssdk.RouteLeg

/** Whether [leg] is the route's first leg, so it has no previous one. */
fun isFirstLeg(leg: RouteLeg, route: Route): Boolean = route.legs.first() == leg

/** Whether [leg] is the route's last leg, so it has no next one. */
fun isLastLeg(leg: RouteLeg, route: Route): Boolean = route.legs.last() == leg

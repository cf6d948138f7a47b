/*
 * Turns SDK route steps into display maneuvers, each with localized text built from the step's
 * HTML instructions (optionally extended with a distance) and an icon chosen by a maneuver
 * keyword. formatStep, formatDepartureStep and formatSteps all go through appendDistance and then
 * buildManeuver. formatArrivalStep builds its text and "arrive" icon directly. A step whose
 * instructions are null yields no maneuver.
 */
package app.map.routing

import androidx.annotation.DrawableRes
import app.R
import com.quadarix.mapssdk.RouteProperty
import com.quadarix.mapssdk.RouteStep
import common.resources.ResourceProvider

class ManeuverFormatter(private val resourceProvider: ResourceProvider) {
    /**
     * Returns null when the step has no HTML instructions, because appendDistance passes a null
     * text through.
     */
    fun formatStep(routeStep: RouteStep): Maneuver? =
        appendDistance(routeStep.getHtmlInstructions(), routeStep.distanceProperty)?.let {
            buildManeuver(it, routeStep)
        }

    /**
     * Like [formatStep], but the step's text also includes [startName].
     */
    fun formatDepartureStep(routeStep: RouteStep, startName: String): Maneuver? =
        routeStep.getHtmlInstructions()
            ?.let { resourceProvider.getString(R.string.route_step_direction_with_departure_name, it, startName) }
            ?.let { appendDistance(it, routeStep.distanceProperty) }
            ?.let { buildManeuver(it, routeStep) }

    /**
     * Builds a final step that shows the end location name.
     */
    fun formatArrivalStep(endName: String): Maneuver = Maneuver(
        description = resourceProvider.getString(R.string.route_step_direction_with_arrival_name, endName),
        drawableId = getManeuverDrawableId("arrive")
    )

    /**
     * The highway codes override the step's own maneuver keyword; for other codes, an unknown or
     * null keyword leaves drawableId null.
     */
    private fun buildManeuver(description: String, routeStep: RouteStep): Maneuver = Maneuver(
        description,
        getManeuverDrawableId(
            when (routeStep.highwayCode) {
                5 -> "straight-v-stairs" // stairs
                8 -> "straight-v-elevator" // elevator
                else -> routeStep.maneuver
            }
        )
    )

    private fun appendDistance(text: String?, distanceProperty: RouteProperty?): String? =
        text?.let {
            // The distance is appended only when the property exists, has text and has a
            // non-negative value; for example, value 12 with text "12 m" uses the distance format,
            // while value -1 keeps the bare text.
            distanceProperty?.text?.takeIf { distanceProperty.value >= 0 }?.let {
                resourceProvider.getString(
                    R.string.route_step_direction_with_distance_format,
                    text,
                    it
                )
            } ?: text
        }

    /**
     * Steps without instructions are dropped, so the result can be shorter than the input.
     */
    fun formatSteps(steps: List<RouteStep>): List<Maneuver> = steps.mapNotNull { formatStep(it) }

    /**
     * "depart" and "straight" share one drawable, and a null or unlisted keyword gives null.
     */
    @DrawableRes
    fun getManeuverDrawableId(maneuver: String?): Int? =
        when (maneuver) {
            "turn-slight-left" -> R.drawable.maneuver_turn_slight_left
            "uturn-left" -> R.drawable.maneuver_uturn_left
            "arrive" -> R.drawable.maneuver_stop
            "depart" -> R.drawable.maneuver_straight
            "turn-sharp-right" -> R.drawable.maneuver_turn_sharp_right
            "roundabout-left" -> R.drawable.maneuver_roundabout_left
            "turn-right" -> R.drawable.maneuver_turn_right
            "straight-v-elevator" -> R.drawable.maneuver_elevator
            "uturn-right" -> R.drawable.maneuver_uturn_right
            "turn-left" -> R.drawable.maneuver_turn_left
            "merge" -> R.drawable.maneuver_merge
            "roundabout-right" -> R.drawable.maneuver_roundabout_right
            "straight-v-stairs" -> R.drawable.maneuver_stairs
            "turn-slight-right" -> R.drawable.maneuver_turn_slight_right
            "turn-sharp-left" -> R.drawable.maneuver_turn_sharp_left
            "straight" -> R.drawable.maneuver_straight
            else -> null
        }

    data class Maneuver(
        val description: String,
        @DrawableRes val drawableId: Int?
    )
}

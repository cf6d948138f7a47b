package app.map.components

import com.quadarix.mapssdk.MPLocation

/**
 *  Represents the configuration for map item selection.
 */
data class MapItemSelectionConfig(
    val venueId: String? = null,
    val buildingId: String? = null,
    val locationId: String? = null,
    val location: MPLocation? = null,
    val customPropertyName: String? = null,
    val customPropertyValue: String? = null
) {
    /**
     * The location is compared by id, so a locationId and a location with that id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MapItemSelectionConfig

        // The location is identified by locationId, falling back to the id of the location object
        return (locationId ?: location?.id) == (other.locationId ?: other.location?.id) &&
                venueId == other.venueId &&
                buildingId == other.buildingId &&
                customPropertyName == other.customPropertyName &&
                customPropertyValue == other.customPropertyValue
    }

    /**
     * Uses the same fields as equals. For example, locationId "a" and a location whose id is "a"
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = venueId?.hashCode() ?: 0
        result = 31 * result + (buildingId?.hashCode() ?: 0)
        result = 31 * result + ((locationId ?: location?.id)?.hashCode() ?: 0)
        result = 31 * result + (customPropertyName?.hashCode() ?: 0)
        result = 31 * result + (customPropertyValue?.hashCode() ?: 0)
        return result
    }
}

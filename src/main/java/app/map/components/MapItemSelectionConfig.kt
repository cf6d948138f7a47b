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
     * The location is compared by external id (what locationId holds), so a link's locationId and
     * the location it selected are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MapItemSelectionConfig

        // The location is identified by locationId, falling back to the external id of the location object
        return (locationId ?: location?.externalId) == (other.locationId ?: other.location?.externalId) &&
                venueId == other.venueId &&
                buildingId == other.buildingId &&
                customPropertyName == other.customPropertyName &&
                customPropertyValue == other.customPropertyValue
    }

    /**
     * Uses the same fields as equals. For example, locationId "a" and a location whose external id
     * is "a" hash alike.
     */
    override fun hashCode(): Int {
        var result = venueId?.hashCode() ?: 0
        result = 31 * result + (buildingId?.hashCode() ?: 0)
        result = 31 * result + ((locationId ?: location?.externalId)?.hashCode() ?: 0)
        result = 31 * result + (customPropertyName?.hashCode() ?: 0)
        result = 31 * result + (customPropertyValue?.hashCode() ?: 0)
        return result
    }
}

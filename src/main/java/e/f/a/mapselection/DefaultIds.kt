package e.f.a.mapselection

/**
 * Providers of the default venue, building and location IDs.
 */
class DefaultIds(
    val getDefaultVenueId:        () -> String?,
    val getDefaultBuildingId: () -> String?,
    val getDefaultLocationId:     () -> String?
)

package app.map.components

/**
 * Suspends in getGoogleMap until the map exists, then enables the my-location layer.
 */
public suspend fun MapComponentsInitializer.enableLocationIndicator() {
    getGoogleMap().isMyLocationEnabled = true
}

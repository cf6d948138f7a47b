package app.map.components

/**
 * Suspends in awaitMapDelegate until a delegate exists, then enables the my-location layer.
 */
public suspend fun MapComponentsInitializer.enableLocationIndicator() {
    awaitMapDelegate().isMyLocationEnabled = true
}

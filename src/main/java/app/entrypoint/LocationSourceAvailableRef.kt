/*
 * Suspend function value that returns only when the map components report a location source
 * available.
 */
package app.entrypoint

import app.map.components.MapComponentsInitializer

class LocationSourceAvailableRef(private val receiver: MapComponentsInitializer) : suspend () -> Unit {
    override suspend operator fun invoke() =
        receiver.suspendUntilLocationSourceAvailable()
}

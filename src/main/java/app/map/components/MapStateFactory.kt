/*
 * Supplies a new CameraMoveTracker on every call.
 */
package app.map.components

internal object MapStateFactory : () -> CameraMoveTracker {
    override fun invoke() =  CameraMoveTracker()
}

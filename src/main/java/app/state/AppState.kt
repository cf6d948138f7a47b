/*
 * Process-wide flag marking that a location request is under way.
 */
package app.state

object AppState {
    @JvmField
    var locationRequestInProgress = false
}

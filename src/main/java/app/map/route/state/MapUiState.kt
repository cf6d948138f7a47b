/*
 * A map screen state whose suspending enter and exit hooks do nothing, and whose handleBack
 * declines, unless overridden.
 */
package app.map.route.state

interface MapUiState {
    suspend fun enter() {}
    fun handleBack(): Boolean = false
    suspend fun exit() {}
}

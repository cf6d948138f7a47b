package app.map.route.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MapUiStates(private val coroutineScope: CoroutineScope) {

    // All modifications to the stack must be done inside "synchronized(stack)".
    private val stack = mutableListOf<MapUiState>()
    /**
     * Read-only view of the same list, read without the lock.
     */
    val states: List<MapUiState> = stack

    fun pushState(mapUiState: MapUiState) {
        synchronized(stack) {
            val top: MapUiState? = stack.lastOrNull()
            // The new state is added only after the old top's exit finishes, so states doesn't
            // show it right away.
            coroutineScope.launch {
                top?.exit()

                // Suspends until the new state's enter completes.
                suspendCoroutine<Unit> { continuation ->
                    synchronized(stack) {
                        stack.add(mapUiState)

                        coroutineScope.launch {
                            mapUiState.enter()
                            continuation.resume(Unit)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only the bottom [count] states, then pushes [mapUiState] (see [pushState]).
     */
    fun replaceTopStates(mapUiState: MapUiState, count: Int) {
        synchronized(stack) {
            val top: MapUiState? = stack.lastOrNull()

            // Example: size 4 with count 1 removes three states. A count at or above the size
            // removes nothing.
            for (i in 0 until stack.size - count) {
                stack.remove(stack.last())
            }

            stack.add(mapUiState)

            // Only the previous top gets exit; states removed beneath it don't.
            coroutineScope.launch {
                top?.exit()
                mapUiState.enter()
            }
        }
    }

    /**
     * Puts [mapUiState] at [index], under the states above it, then pops the top state, so the
     * state at [index] is the one entered next (see [popState]).
     */
    fun insertBeforeCurrent(mapUiState: MapUiState, index: Int) {
        synchronized(stack) {
            stack.add(index, mapUiState)
            popState()
        }
    }

    fun popState() {
        synchronized(stack) {
            // On an empty stack this does nothing.
            stack.lastOrNull()?.also { last ->
                stack.remove(last)
                val nextState = stack.lastOrNull()

                coroutineScope.launch {
                    last.exit()
                    nextState?.enter()
                }
            }
        }
    }
}

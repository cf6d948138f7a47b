/*
 * Contract for adding and removing listeners that each take one value.
 */
package app.events

interface ListenerRegistry<T> {
    fun addListener(
        listener: (T) -> Unit
    )

    fun removeListener(
        listener: (T) -> Unit
    )
}

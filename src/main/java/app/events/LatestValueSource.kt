/*
 * Replays the last emitted value to each new listener before registering it. Add and emit share
 * one lock, so no emit slips between replay and registration.
 */
package app.events

class LatestValueSource<T>: EventSource<T> {
    private val delegate: EventSource<T> = ListenerSet()

    private var value: T? = null

    override fun addListener(listener: (T) -> Unit) {
        synchronized(this) {
            // A null value is never replayed, including an emitted null.
            value?.let(listener::invoke)

            delegate.addListener(listener)
        }
    }

    override fun removeListener(
        listener: (T) -> Unit
    ) {
        delegate.removeListener(listener)
    }

    override fun emit(data: T) {
        synchronized(this) {
            value = data

            delegate.emit(data)
        }
    }
}

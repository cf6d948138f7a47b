/*
 * Registry over a ListenerSet that signals when one counted listener remains after an add, and
 * when the set empties. Listeners held in oneShotCallbacks are left out of both signals. All
 * operations lock on the delegate.
 */
package app.events

class ConditionalCallbackRegistry<T>: EventSource<T> {
    private val delegate: ListenerSet<T> = ListenerSet()

    private val oneShotCallbacks: MutableSet<(T) -> Unit> = mutableSetOf()

    var onOneRemaining: (() -> Unit)? = null
    var onEmpty: (() -> Unit)? = null

    override fun addListener(listener: (T) -> Unit) {
        synchronized(delegate) {
            // A one-shot listener already registered loses that mark when added again, and then
            // counts as a regular listener.
            if (oneShotCallbacks.contains(listener) && delegate.listenerView.contains(listener)) {
                oneShotCallbacks.remove(listener)
            }

            delegate.addListener(listener)

            // Example: 3 listeners, 2 of them one-shot, gives 3 - 2 = 1, so onOneRemaining fires.
            val listenersRemaining = delegate.listenerView.size - oneShotCallbacks.size

            if (listenersRemaining == 1) {
                onOneRemaining?.invoke()
            }
        }
    }

    override fun removeListener(
        listener: (T) -> Unit
    ) {
        synchronized(delegate) {
            // Read before removal: emptying the set by removing a one-shot listener does not fire
            // onEmpty.
            val isOneShotCallback = oneShotCallbacks.contains(listener)

            delegate.removeListener(listener)

            if (delegate.listenerView.isEmpty() && !isOneShotCallback) {
                onEmpty?.invoke()
            }

            oneShotCallbacks.remove(listener)
        }
    }

    override fun emit(data: T) {
        // Take the registry lock first so a listener that removes itself keeps the same lock order.
        synchronized(delegate) {
            delegate.emit(data)
        }
    }
}

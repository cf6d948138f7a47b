package app.events

open class ListenerSet<T>: EventSource<T> {
    /**
     * A set, so adding an equal listener twice keeps one entry.
     */
    private val listeners: MutableSet<(T) -> Unit> = mutableSetOf()

    /**
     * The same set, not a copy: it reflects later adds and removes.
     */
    val listenerView: Collection<(T) -> Unit> = listeners

    override fun addListener(listener: (T) -> Unit) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    override fun removeListener(
        listener: (T) -> Unit
    ) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    override fun emit(data: T) {
        // Listeners run on the emitting thread while the lock is held, over a copy: one may remove itself.
        synchronized(listeners) {
            for (listener in listeners.toList()) {
                listener(data)
            }
        }
    }
}

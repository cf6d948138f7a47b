/*
 * Listener registry that can also deliver a value to every listener.
 */
package app.events

interface EventSource<T>: ListenerRegistry<T> {
    fun emit(data: T)
}

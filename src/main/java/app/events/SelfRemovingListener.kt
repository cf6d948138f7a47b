/*
 * Runs the wrapped listener, then unregisters this wrapper, so register the wrapper itself.
 */
package app.events

class SelfRemovingListener<T>(
    private val listener: (T) -> Unit,
    private val registry: ListenerRegistry<T>
): (T) -> Unit {
    override fun invoke(value: T) {
        listener(value)

        registry.removeListener(this)
    }
}

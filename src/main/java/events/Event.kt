package events

/** A value that is handled once, however often it is read. */
class Event<T>(private val content: T) {
    private var handled = false

    /** The content the first time; null after. */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}

package web

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Something a web page did: it opened the link url. */
class WebEvent(val url: String)

/** The web pages' events, as they happen, and the latest one. */
class WebState {
    private val flow = MutableSharedFlow<WebEvent>(extraBufferCapacity = 16)
    val events: Flow<WebEvent> = flow
    val latest = MutableStateFlow<WebEvent?>(null)

    fun send(event: WebEvent) {
        latest.value = event
        flow.tryEmit(event)
    }
}

package com.quadarix.mapssdk;

import androidx.annotation.Keep;

/**
 * The annotation strings, "event" and "debug", differ from the constant names.
 */
@Keep
enum EventType {
    @a6.b_2("event")
    LOG_EVENT,
    @a6.b_2("debug")
    DEBUG_LOG
}

/*
 * Gson writes LOG_EVENT as "event" and DEBUG_LOG as "debug".
 */
package com.quadarix.mapssdk;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

@Keep
enum EventType {
    @SerializedName("event")
    LOG_EVENT,
    @SerializedName("debug")
    DEBUG_LOG
}

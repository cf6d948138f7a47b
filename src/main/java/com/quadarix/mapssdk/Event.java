/*
 * Lists the lifecycle and usage events the SDK can record. Gson writes each constant as the
 * snake_case string in its @SerializedName annotation, not as the Java name. @Keep stops code
 * shrinking from removing or renaming the enum, so the JSON strings stay stable.
 */
package com.quadarix.mapssdk;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

/**
 * Events captured during the app lifecycle
 */
@Keep
enum Event {
    @SerializedName("sdk_loaded")
    SDK_LOADED,
    @SerializedName("quadarix_instantiated")
    QUADARIX_INSTANTIATED,
    @SerializedName("map_isntantiated")
    MAP_INSTANTIATED,
    @SerializedName("entered_foreground")
    ENTERED_FOREGROUND,
    @SerializedName("entered_background")
    ENTERED_BACKGROUND,
    @SerializedName("language_changed")
    LANGUAGE_CHANGED,
    @SerializedName("offline_mode_changed")
    OFFLINE_MODE_CHANGED,
    @SerializedName("search_performed")
    SEARCH_PERFORMED,
    /**
     * The JSON string is directions_requested, which does not match the constant's name, so Gson
     * reads and writes this constant under that string.
     */
    @SerializedName("directions_requested")
    DIRECTIONS_PERFORMED,
    @SerializedName("directions_rendered")
    DIRECTIONS_RENDERED,
    @SerializedName("subscription_started")
    SUBSCRIPTION_STARTED,
    @SerializedName("subscription_stopped")
    SUBSCRIPTION_STOPPED,
    @SerializedName("livedata_enabled_for_map")
    LIVEDATEA_ENABLED_FOR_MAP,
    @SerializedName("map_clicked")
    MAP_CLICKED,
    @SerializedName("clustering_enabled")
    CLUSTERING_ENABLED,
    @SerializedName("location_sources_registered")
    LOCATION_SOURCES_REGISTERED,
    @SerializedName("dataset_added")
    DATASET_ADDED,
    @SerializedName("dataset_removed")
    DATASET_REMOVED,
    @SerializedName("dataset_synchronized")
    DATASET_SYNCHRONIZED
}

package com.quadarix.mapssdk;

import androidx.annotation.Keep;

/**
 * Events captured during the app lifecycle
 */
@Keep
enum Event {
    /**
     * Each constant is paired with a lowercase string in its annotation. The string does not
     * always match the constant name: DIRECTIONS_PERFORMED carries "directions_requested".
     * Renaming a constant does not change its string.
     */
    @a6.b_2("sdk_loaded")
    SDK_LOADED,
    @a6.b_2("quadarix_instantiated")
    QUADARIX_INSTANTIATED,
    @a6.b_2("map_isntantiated")
    MAP_INSTANTIATED,
    @a6.b_2("entered_foreground")
    ENTERED_FOREGROUND,
    @a6.b_2("entered_background")
    ENTERED_BACKGROUND,
    @a6.b_2("language_changed")
    LANGUAGE_CHANGED,
    @a6.b_2("offline_mode_changed")
    OFFLINE_MODE_CHANGED,
    @a6.b_2("search_performed")
    SEARCH_PERFORMED,
    @a6.b_2("directions_requested")
    DIRECTIONS_PERFORMED,
    @a6.b_2("directions_rendered")
    DIRECTIONS_RENDERED,
    @a6.b_2("subscription_started")
    SUBSCRIPTION_STARTED,
    @a6.b_2("subscription_stopped")
    SUBSCRIPTION_STOPPED,
    @a6.b_2("livedata_enabled_for_map")
    LIVEDATEA_ENABLED_FOR_MAP,
    @a6.b_2("map_clicked")
    MAP_CLICKED,
    @a6.b_2("clustering_enabled")
    CLUSTERING_ENABLED,
    @a6.b_2("location_sources_registered")
    LOCATION_SOURCES_REGISTERED,
    @a6.b_2("dataset_added")
    DATASET_ADDED,
    @a6.b_2("dataset_removed")
    DATASET_REMOVED,
    @a6.b_2("dataset_synchronized")
    DATASET_SYNCHRONIZED
}

package com.quadarix.mapssdk;

import androidx.annotation.Keep;

/**
 * Modules that can produce debug logs
 */
@Keep
enum LogDomain {
    /**
     * Each domain carries its constant name in lowercase snake case in the annotation.
     */
    @a6.b_2("app_life_time")
    APP_LIFE_TIME,
    @a6.b_2("configuration")
    CONFIGURATION,
    @a6.b_2("search")
    SEARCH,
    @a6.b_2("directions")
    DIRECTIONS,
    @a6.b_2("live_data")
    LIVE_DATA,
    @a6.b_2("location_sources")
    LOCATION_SOURCES,
    @a6.b_2("map")
    MAP,
    @a6.b_2("dataset_manager")
    DATASET_MANAGER
}

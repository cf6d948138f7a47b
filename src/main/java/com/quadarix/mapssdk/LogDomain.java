/*
 * Names the SDK module a debug log comes from. Gson writes each constant as its lower-case
 * @SerializedName string, and @Keep stops code shrinking from removing the enum.
 */
package com.quadarix.mapssdk;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Modules that can produce debug logs
 */
@Keep
enum LogDomain {
    @SerializedName("app_life_time")
    APP_LIFE_TIME,
    @SerializedName("configuration")
    CONFIGURATION,
    @SerializedName("search")
    SEARCH,
    @SerializedName("directions")
    DIRECTIONS,
    @SerializedName("live_data")
    LIVE_DATA,
    @SerializedName("location_sources")
    LOCATION_SOURCES,
    @SerializedName("map")
    MAP,
    @SerializedName("dataset_manager")
    DATASET_MANAGER
}

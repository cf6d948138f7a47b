package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

/**
 * Data shared by venues, buildings and location properties.
 */
public class GeoData {

    /**
     * "active" or "inactive"; a missing status counts as active.
     */
    @SerializedName("status")
    public String status;
}

/*
 * A settings record with Gson names: the key is stored as api_key, and the three offline flags,
 * false by default, use their field names.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class SolutionSettings{
    @SerializedName("api_key")
    String apiKey;

    @SerializedName("offlineTilesEnabled")
    public boolean offlineTilesEnabled;

    @SerializedName("offlineRoutingEnabled")
    public boolean offlineRoutingEnabled;

    @SerializedName("offlineLocationsEnabled")
    public boolean offlineLocationsEnabled;

    public SolutionSettings(String apiKey){
        this.apiKey = apiKey;
    }
}

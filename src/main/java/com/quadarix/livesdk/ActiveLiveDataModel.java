package com.quadarix.livesdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The domain types for which live data is available.
 */
public class ActiveLiveDataModel {
    @SerializedName("domainTypes")
    private List<String> domainTypes;

    public List<String> getDomainTypes() {
        return domainTypes;
    }
}

package com.quadarix.livesdk;

import com.google.gson.annotations.SerializedName;
import com.quadarix.mapssdk.MPPositionResult;

/**
 * A position from the "ciscodna" dataset: the device and tenant it belongs to.
 */
public class CiscoDNAEntry extends MPPositionResult {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("tenantId")
    private String tenantId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getTennantId() {
        return tenantId;
    }
}

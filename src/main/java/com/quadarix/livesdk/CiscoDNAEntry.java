package com.quadarix.livesdk;

import com.google.gson.annotations.SerializedName;
import com.quadarix.mapssdk.PositionResult;

/**
 * A position from the "ciscodna" dataset: the device and tenant it belongs to.
 */
public class CiscoDNAEntry extends PositionResult {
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

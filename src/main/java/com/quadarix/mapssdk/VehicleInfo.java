/*
 * Gson model of a transit vehicle: icon, local icon, name and type, all strings read from their
 * annotated keys and null when absent.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class VehicleInfo implements MPModelBase {

    @SerializedName("icon")
    private String icon;

    @SerializedName("local_icon")
    private String local_icon;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    public String getIcon() {
        return icon;
    }

    public String getLocal_icon() {
        return local_icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }


}

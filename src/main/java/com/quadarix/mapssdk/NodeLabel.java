/*
 * Gson-mapped index paired with labels keyed by string.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class NodeLabel {
    @SerializedName("index")
    public int index;
    @SerializedName("labels")
    public HashMap<String, String> labels;
}

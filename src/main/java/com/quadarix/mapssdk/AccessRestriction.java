/*
 * Gson-mapped pair of a node or edge index and the restriction strings attached to it.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AccessRestriction {
    @SerializedName("index") public int      index;
    @SerializedName("restrictions") public List<String> restrictions;
}

/*
 * Gson-mapped holder that pairs a properties name array with a two-dimensional values array.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public final class PropertyValues {

    @SerializedName(value = "properties")
    public String[] properties;
    @SerializedName(value = "values")
    public String[][] values;

}

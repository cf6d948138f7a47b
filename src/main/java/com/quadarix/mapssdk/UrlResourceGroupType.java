/*
 * Resource group kinds, each with a JSON name and a storage folder. Gson reads and writes the
 * constants by their SerializedName values.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public enum UrlResourceGroupType {
    @SerializedName("Json")
    TYPE_JSON ("Json", null),

    @SerializedName("Images")
    TYPE_IMAGES ("Images", "images"),

    @SerializedName("ExternalImages")
    TYPE_EXT_IMAGES ("ExternalImages", "images"),

    @SerializedName("Tiles")
    TYPE_TILES ("Tiles", "tiles");


    @SerializedName("name")
    private String name;

    @SerializedName("folder")
    public String folderName;

    UrlResourceGroupType(String name, String folder) {
        this.name = name;
        this.folderName = folder;
    }
}

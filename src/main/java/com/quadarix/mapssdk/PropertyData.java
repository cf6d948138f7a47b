/*
 * Gson-mapped record of a location's descriptive properties, adding its serialized fields to those
 * inherited from GeoData. Boxed types such as Long and Boolean let a missing JSON key stay null
 * instead of becoming 0 or false.
 */
package com.quadarix.mapssdk;

import java.util.HashMap;
import com.google.gson.annotations.SerializedName;

public class PropertyData extends GeoData implements MPModelBase {

    @SerializedName(value = "activeFrom")
    public Long activeFrom;

    @SerializedName(value = "activeTo")
    public Long activeTo;

    @SerializedName(value = "aliases")
    public String[] aliases;

    @SerializedName(value = "anchor")
    public Point anchor;

    @SerializedName(value = "bookable")
    public Boolean bookable;

    @SerializedName(value = "building")
    public String building;

    @SerializedName(value = "categories")
    public HashMap<String, String> categories;

    @SerializedName(value = "contact")
    public HashMap<String, DataField> contact;

    @SerializedName(value = "description")
    public String description;

    @SerializedName(value = "displayRule")
    public DisplayRule displayRule;

    @SerializedName(value = "externalId")
    public String externalId;

    @SerializedName(value = "fields")
    public HashMap<String, DataField> fields;

    @SerializedName(value = "floor")
    public String floor;

    @SerializedName(value = "floorName")
    public String floorName;

    /**
     * The Java name differs in case from the JSON key, so the annotation is what links the two.
     */
    @SerializedName(value = "imageURL")
    public String imageurl;

    @SerializedName(value = "locationType")
    public String locationType;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "venue")
    public String venue;
}

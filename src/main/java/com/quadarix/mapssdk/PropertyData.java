package com.quadarix.mapssdk;

import java.util.HashMap;

/**
 * Fields are bound to the JSON keys named in the annotations. Boxed types such as Long and Boolean
 * let a missing key stay null rather than take a default.
 */
public class PropertyData extends GeoData implements MPModelBase {

    @e.d.c.b0.b(value = "activeFrom")
    public Long activeFrom;

    @e.d.c.b0.b(value = "activeTo")
    public Long activeTo;

    @e.d.c.b0.b(value = "aliases")
    public String[] aliases;

    @e.d.c.b0.b(value = "anchor")
    public Point anchor;

    @e.d.c.b0.b(value = "bookable")
    public Boolean bookable;

    @e.d.c.b0.b(value = "building")
    public String building;

    @e.d.c.b0.b(value = "categories")
    public HashMap<String, String> categories;

    @e.d.c.b0.b(value = "contact")
    public HashMap<String, DataField> contact;

    @e.d.c.b0.b(value = "description")
    public String description;

    @e.d.c.b0.b(value = "displayRule")
    public DisplayRule displayRule;

    @e.d.c.b0.b(value = "externalId")
    public String externalId;

    @e.d.c.b0.b(value = "fields")
    public HashMap<String, DataField> fields;

    @e.d.c.b0.b(value = "floor")
    public String floor;

    @e.d.c.b0.b(value = "floorName")
    public String floorName;

    @e.d.c.b0.b(value = "imageURL")
    public String imageurl;

    @e.d.c.b0.b(value = "locationType")
    public String locationType;

    @e.d.c.b0.b(value = "name")
    public String name;

    @e.d.c.b0.b(value = "type")
    public String type;

    @e.d.c.b0.b(value = "venue")
    public String venue;
}

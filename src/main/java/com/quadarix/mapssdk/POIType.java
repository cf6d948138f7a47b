/*
 * Gson-mapped point-of-interest type holding a name, an icon, search keys, a display rule and
 * named data fields, exposed through getters.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class POIType implements MPModelBase {

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    @SerializedName("fields")
    public HashMap<String, DataField> fields;

    @SerializedName("searchkeys")
    public String[] searchKeys;

    @SerializedName("displayRule")
    public DisplayRule displayRule;

    public DisplayRule getDisplayRule () {
        return displayRule;
    }

    /**
     * Returns null when the field map or the name is null, and otherwise whatever the map holds
     * for that name.
     */
    public DataField getField ( String name ) {
        if ( fields != null && name != null ) {
            return fields.get( name );
        } else {
            return null;
        }
    }

    public HashMap<String, DataField> getFields () {
        return fields;
    }

    public String getIcon () {
        return icon;
    }

    public String getName () {
        return name;
    }

    public String[] getSearchKeys() {
        return searchKeys;
    }

    @Override
    public String toString() {
        // POIType extends no class, so this gives Object's default text.
        return super.toString();
    }
}

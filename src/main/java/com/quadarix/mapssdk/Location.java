package com.quadarix.mapssdk;

import androidx.annotation.Keep;

import java.util.HashMap;
import com.google.gson.annotations.SerializedName;

/**
 * Contains all information about a QuadaRix location.
 */
public final class Location implements MPModelBase {

    public static final String TAG = "Location";

    /**
     * The id of the Location
     */
    @SerializedName("id")
    public String id;

    /**
     * The properties of the Location
     */
    @SerializedName("properties")
    public PropertyData properties;

    /**
     * The geometry (polygon, lines, etc.) of the Location
     */
    @SerializedName("geometry")
    public Geometry geometry;

    @SerializedName("restrictions")
    public String[] restrictions;

    @Keep
    public Location() {
        // empty constructor, the fields are populated by JSON deserialization.
    }

    /**
     * Post deserialization clean-up: empty Location properties are set to null.
     */
    public final void clearEmptyProperties() {
        // properties must be non-null here, or this throws NullPointerException. Empty arrays,
        // collections and strings become null, so later code only needs null checks.
        if (properties.aliases != null) {
            if (properties.aliases.length == 0) {
                // no aliases, set to null
                properties.aliases = null;
            }
        }
        if (properties.categories != null) {
            if (properties.categories.isEmpty()) {
                // no categories, set to null
                properties.categories = null;
            }
        }
        if (properties.description != null) {
            if (properties.description.isEmpty()) {
                // no description, set to null
                properties.description = null;
            }
        }
        if (properties.imageurl != null) {
            if (properties.imageurl.isEmpty()) {
                // no imageurl, set to null
                properties.imageurl = null;
            }
        }
        if (properties.contact != null) {
            if (properties.contact.isEmpty()) {
                // no contact, set to null
                properties.contact = null;
            }
        }
        if (properties.fields != null) {
            if (properties.fields.isEmpty()) {
                // no fields, set to null
                properties.fields = null;
            }
        }
    }

    @Override
    public final String toString() {
        // The detailed text appears only in developer mode, and only when id, properties and
        // geometry are all present. Otherwise the default Object text is returned.
        if (dbglog.isDeveloperMode() && id != null && properties != null && geometry != null) {
            return id + ", " + properties.name + ", " + geometry + ", " + properties.floor;
        } else {
            return super.toString();
        }
    }
}

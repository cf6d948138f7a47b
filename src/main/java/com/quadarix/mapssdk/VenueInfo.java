package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Name, language, aliases and data fields of a venue. aliases and fields may be null after
 * VenueCollection.indexVenues replaces empty ones.
 */
@SuppressWarnings({"unused"})
public class VenueInfo implements MPModelBase {
    @SerializedName("name")              public String      name;
    @SerializedName("language")          public String      language;
    @SerializedName("aliases")           public String[]    aliases;
    @SerializedName("fields")            public HashMap<String,DataField> fields;

    public VenueInfo() {}

    /**
     * Returns the language of the Venue
     * @return the language of the Venue
     */
    public String       getLanguage() { return language; }
    /**
     * Returns the aliases of the Venue. This is extra search terms that will help you search relevant Venue from a term
     * @return the aliases of the Venue
     */
    public String[]     getAliases()  { return aliases;  }
    /**
     * Returns the name of the Venue
     * @return the name of the Venue
     */
    public String       getName()     { return name;     }
    /**
     * Returns all the Data Fields of the Venue
     * @return all the Data Fields of the Venue
     * @see DataField
     */
    public HashMap<String,DataField> getFields() {return fields;}
    /**
     * Returns a specific Data Fields based on a designated key of the Venue
     * @param field The key to check for in the data fields of the venue
     * @return returns a Data Field object based on a key, or 'null' is the key was not found
     * @see DataField
     */
    public DataField getField(String field) {
        // Returns null for a null key, a missing map or an absent key.
        if (fields != null && field != null)
            return fields.get(field);

        return null;
    }

}

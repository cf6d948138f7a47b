/*
 * Describes a base map style by folder and display name, which Gson reads under those JSON names.
 * Two styles are equal when both fields match ignoring case, and hashCode folds characters the
 * same way so equal styles hash alike. Outside developer mode, toString uses the default Object
 * text.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

/**
 * Holds information about a base map style.
 */
public class MapStyle implements MPModelBase
{
    @SerializedName("folder")
    private String folder;

    @SerializedName("displayName")
    private String displayName;

    public MapStyle(String folder, String displayName) {
        this.folder = folder;
        this.displayName = displayName;
    }

    public boolean equals(Object obj)
    {
        boolean r = false;
        if (obj instanceof MapStyle)
        {
            // Both fields of this style must be non-null here. Matching ignores case, so folder
            // "Dark" equals "dark".
            r = this.folder.equalsIgnoreCase(((MapStyle) obj).folder) &&
                    this.displayName.equalsIgnoreCase(((MapStyle) obj).displayName);
        }
        return r;
    }

    @Override
    public int hashCode()
    {
        // Each char is folded as equalsIgnoreCase folds it, so styles equal ignoring case hash alike.
        int h = 0;
        // The hash runs over the joined text, so ("ab","c") and ("a","bc") hash alike. That is
        // allowed, because equal hashes do not require equal objects.
        for (char c : (this.folder + this.displayName).toCharArray())
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(c));
        return h;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFolder() {
        return folder;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    @Override
    public String toString(){
        if (dbglog.isDeveloperMode()) {
            return "displayName: " + this.displayName + ", folder: " + this.folder;
        } else {
            return super.toString();
        }
    }
}

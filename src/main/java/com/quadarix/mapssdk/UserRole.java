/*
 * User role with an id and a name, exposed as key and value.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class UserRole implements MPModelBase {

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    public UserRole(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getKey(){
        return this.id;
    }

    public String getValue(){
        return this.name;
    }

    public boolean isEqualTo(UserRole userRole) {
        // Compares names only and ignores ids, so roles with different ids but equal names match.
        return isEqualTo(userRole.getValue());
    }


    public boolean isEqualTo(String role) {
        boolean result = false;
        if(role != null && name != null) {
            // Case-insensitive comparison with spaces treated as dashes
            result = role.toLowerCase(Locale.ROOT).replace(" ", "-").equalsIgnoreCase(name.toLowerCase(Locale.ROOT).replace(" ", "-"));
        }
        return result;
    }
}

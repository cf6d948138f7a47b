/*
 * Lazily created shared holder of a list of UserRole objects; the list starts empty and is a
 * public field that callers fill and read.
 */
package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.List;

public final class UserRoleRegistry
{
    public List<UserRole> userRoles;

    public UserRoleRegistry()
    {
        userRoles = new ArrayList<>();
    }

    private static UserRoleRegistry instance = null;
    public static UserRoleRegistry getInstance()
    {
        if ( instance == null )
            instance = new UserRoleRegistry();
        return instance;
    }
}

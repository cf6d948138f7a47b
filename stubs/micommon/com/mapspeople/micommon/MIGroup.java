// Stand-in for MIGroup of the native library "micommon" (not served): a venue, building or category that
// locations refer to by its id (MILocation's categories and parents). The query field "categories" searches
// the names and aliases of a location's category groups.
package com.mapspeople.micommon;

import java.util.ArrayList;
import java.util.EnumSet;

public final class MIGroup {
    final int id;
    final ArrayList<String> aliases;
    final ArrayList<MITextProperty> properties;
    final EnumSet<MILocationStatus> status;

    public MIGroup(int id, ArrayList<String> aliases, ArrayList<MITextProperty> properties, EnumSet<MILocationStatus> status) {
        this.id = id;
        this.aliases = aliases;
        this.properties = properties;
        this.status = status;
    }
}

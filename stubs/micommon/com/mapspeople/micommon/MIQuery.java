// Stand-in for MIQuery of the native library "micommon" (not served): the text part of a location search.
// fields: the property names the text is matched in (lower case, see MILocation); text: lower-case words,
// all of which must occur; near: orders results by distance unless it is (0, 0); zIndex: with near, of results
// as near, those on floors nearer this index come first (2.1474836E9f, the default, means none); orderings: unused.
package com.mapspeople.micommon;

import java.util.ArrayList;

public final class MIQuery {
    final ArrayList<String> fields;
    final String text;
    final MICoordinate near;
    final float zIndex;
    final ArrayList<MIOrdering> orderings;

    public MIQuery(ArrayList<String> fields, String text, MICoordinate near, float zIndex, ArrayList<MIOrdering> orderings) {
        this.fields = fields;
        this.text = text;
        this.near = near;
        this.zIndex = zIndex;
        this.orderings = orderings;
    }
}

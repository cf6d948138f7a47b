// Stand-in for MITextProperty of the native library "micommon" (not served): one searchable text of a
// location or group, e.g. ("en", "name", "Room 101"). MILocationService matches the query's fields against
// the key, ignoring case.
package com.mapspeople.micommon;

public final class MITextProperty {
    final String language;
    final String key;
    final String value;

    public MITextProperty(String language, String key, String value) {
        this.language = language;
        this.key = key;
        this.value = value;
    }
}

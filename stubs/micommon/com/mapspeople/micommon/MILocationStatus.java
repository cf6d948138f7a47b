// Stand-in for MILocationStatus of the native library "micommon" (not served): the status flags of a
// location or group. MILocationService returns a location only when it is ACTIVE (and inside its active
// window) unless the filter ignores the active status, and only when it is SEARCHABLE unless the filter
// ignores the searchable status.
package com.mapspeople.micommon;

public enum MILocationStatus {
    ACTIVE,
    SEARCHABLE
}

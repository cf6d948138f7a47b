// Stand-in for MILocationSourceStatus of the native library "micommon" (not served): a source's status.
package com.mapspeople.micommon;

public enum MILocationSourceStatus {
    NOT_INITIALIZED,
    INITIALISING,
    AVAILABLE,
    UNAVAILABLE
}

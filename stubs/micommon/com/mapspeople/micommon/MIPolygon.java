// Stand-in for MIPolygon of the native library "micommon" (not served). Only used as a field type, never
// built or read, so it has no members.
package com.mapspeople.micommon;

public final class MIPolygon {
}

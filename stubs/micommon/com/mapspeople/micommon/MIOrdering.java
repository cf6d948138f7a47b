// Stand-in for MIOrdering of the native library "micommon" (not served). Callers only pass empty lists of
// it in MIQuery, so it has no members; MILocationService orders by text relevance and the near point.
package com.mapspeople.micommon;

public final class MIOrdering {
}

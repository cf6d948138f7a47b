// Stand-in for MIFloatRange of the native library "micommon" (not served): a closed range of floor indexes.
package com.mapspeople.micommon;

public final class MIFloatRange {
    final float start;
    final float end;

    public MIFloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    boolean contains(float value) {
        return value >= start && value <= end;
    }
}

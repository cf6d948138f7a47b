/*
 * Holds a float start and end pair and converts it to MIFloatRange. MPFilter uses it for floor
 * ranges.
 */
package com.quadarix.mapssdk;

import com.mapspeople.micommon.MIFloatRange;

public class MPFloatRange {

    public float start;
    public float end;

    public MPFloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public final MIFloatRange toMIFloatRange() {
        return new MIFloatRange(start, end);
    }

    public float getStart() { return start; }
    public float getEnd() { return end; }
}

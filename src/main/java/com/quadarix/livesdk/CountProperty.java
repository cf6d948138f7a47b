package com.quadarix.livesdk;

/**
 * The "count" property of a live update.
 */
public class CountProperty extends LiveUpdate {
    private final int count;

    public CountProperty(int count, LiveUpdate liveUpdate) {
        super(liveUpdate);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

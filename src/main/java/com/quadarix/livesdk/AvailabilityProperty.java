/*
 * Pairs a live update with its boolean availability, copying the given update through the parent
 * constructor.
 */
package com.quadarix.livesdk;

/**
 * The "available" property of a live update.
 */
public class AvailabilityProperty extends LiveUpdate {
    private final boolean available;

    public AvailabilityProperty(boolean available, LiveUpdate liveUpdate) {
        super(liveUpdate);
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}

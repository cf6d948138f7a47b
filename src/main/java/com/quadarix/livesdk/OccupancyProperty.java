package com.quadarix.livesdk;

/**
 * The "nrOfPeople" and "capacity" properties of a live update.
 */
public class OccupancyProperty extends LiveUpdate {
    private final int nrOfPeople;
    public final int capacity;

    public OccupancyProperty(int nrOfPeople, int capacity, LiveUpdate liveUpdate) {
        super(liveUpdate);
        this.nrOfPeople = nrOfPeople;
        this.capacity = capacity;
    }

    public int getNrOfPeople() {
        return nrOfPeople;
    }
}

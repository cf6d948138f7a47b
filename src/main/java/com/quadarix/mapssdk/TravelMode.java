package com.quadarix.mapssdk;

import java.util.Locale;

/**
 * The travel modes of routing as vehicle codes: 0 walking, 1 bicycling, 2 driving, 3 transit.
 */
public final class TravelMode {

    private TravelMode() {
    }

    /** -1 for an unknown or null mode. */
    public static int toVehicle(String travelMode) {
        if (travelMode == null) {
            return -1;
        }
        switch (travelMode.toUpperCase(Locale.ROOT)) {
            case "WALKING":
                return 0;
            case "BICYCLING":
                return 1;
            case "DRIVING":
                return 2;
            case "TRANSIT":
                return 3;
            default:
                return -1;
        }
    }
}

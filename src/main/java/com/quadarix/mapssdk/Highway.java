package com.quadarix.mapssdk;

import java.util.Arrays;
import java.util.List;

/**
 * The highway types of route steps and graph edges.
 */
public final class Highway {

    /** Ordered so that the codes the map module reads hold: steps is 5, elevator 8. */
    private static final List<String> TYPES = Arrays.asList("footway", "residential", "service", "escalator",
            "wheelchairramp", "steps", "travelator", "ramp", "elevator", "wheelchairlift", "ladder");

    private Highway() {
    }

    /** The index of the type, -1 for an unknown or null one. */
    public static int toCode(String highway) {
        return highway == null ? -1 : TYPES.indexOf(highway.toLowerCase(java.util.Locale.ROOT));
    }

    /** Walking speed on the type relative to a footway. */
    public static double toSpeed(String highway) {
        if (highway == null) {
            return 1.0;
        }
        switch (highway) {
            case "steps":
            case "ladder":
                return 0.5;
            case "escalator":
            case "travelator":
                return 1.5;
            default:
                return 1.0;
        }
    }
}

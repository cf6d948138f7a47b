package com.quadarix.mapssdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Represents a map state.
 */
public final class MapControlState {

    /**
     * @hide
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Returns true when the state is past the loading states 0 to 3 (not initialized, data not
     * synchronized, synchronizing, sync failed), i.e. the map is ready.
     * @hide
     */
    public static boolean isMapReadyState(int state) {
        // Any int other than 0 to 3, including negatives, counts as ready.
        return state != 0 &&
                state != 1 &&
                state != 2 &&
                state != 3;
    }
}

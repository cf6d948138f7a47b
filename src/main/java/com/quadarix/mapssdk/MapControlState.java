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
     * Returns true when the state is none of the known states 0 to 3.
     * @hide
     */
    public static boolean isInvalidState(int state) {
        // The known states are exactly 0 to 3. Any other int, including negatives, counts as
        // invalid.
        return state != 0 &&
                state != 1 &&
                state != 2 &&
                state != 3;
    }
}

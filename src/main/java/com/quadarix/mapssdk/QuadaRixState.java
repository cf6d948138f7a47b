package com.quadarix.mapssdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * QuadaRixState<br>
 * Holds the state IDs of {@link QuadaRix}.
 */
public final class QuadaRixState {

    /**
     * @hide
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Returns the name of a state ID in developer mode, otherwise an empty string.
     * @hide
     */
    public static String getStateName(int stateId) {
        // Names are returned only in developer mode. Ids outside 0 to 6, and every id outside
        // developer mode, give "", so the result is fit for logging only.
        if(dbglog.isDeveloperMode()){
            switch (stateId) {
                case 0:
                    return "STATE_NOT_INITIALIZED";

                case 1:
                    return "STATE_INITIALIZING";

                case 2:
                    return "STATE_INITIALIZING_RESOLVING_GATEWAY";

                case 3:
                    return "STATE_INITIALIZING_RESOLVING_GATEWAY_SYNCC";

                case 4:
                    return "STATE_NO_DATA_SYNCHRONIZED";

                case 5:
                    return "STATE_DATA_SYNCHRONIZING";

                case 6:
                    return "STATE_READY";
            }
        }
        return "";
    }
}

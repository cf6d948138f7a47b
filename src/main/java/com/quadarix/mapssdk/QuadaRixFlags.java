package com.quadarix.mapssdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class holding {@code @Retention(RetentionPolicy.SOURCE)} annotation interfaces for flags.
 */
public final class QuadaRixFlags {

    /**
     * @hide
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InternalFlags {
    }
}

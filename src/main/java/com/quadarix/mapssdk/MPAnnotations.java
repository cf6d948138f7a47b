package com.quadarix.mapssdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotations that describe how a field reads when it is dumped for debugging.
 */
public final class MPAnnotations {
    private MPAnnotations() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ExportedProperty {
        FlagToString[] flagMapping() default {};

        boolean formatToHexString() default false;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagToString {
        int equals();

        int mask();

        String name();
    }
}

/*
 * Holds Mode, an annotation retained only in source and not at runtime.
 */
package com.quadarix.mapssdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class UpdateMapLocationRunMode {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}
}

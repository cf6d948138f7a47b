/*
 * Captures a BadgeBuilder's field values at construction as a style whose fields stay public and
 * writable.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public final class BadgeStyle {

    public Bitmap         icon;
    public Bitmap         backgroundIcon;
    public String         text;
    public int            textColor;
    public float          borderWidth;
    public int            borderColor;
    public Typeface       typeface;
    public BadgePosition  position;
    public float          textSize;
    public float          padding;

    /**
     * Values are assigned one by one, so the bitmaps and typeface are the same objects the builder
     * holds, while reassigning a builder field later leaves this style unchanged.
     */
    public BadgeStyle(BadgeBuilder builder) {
        icon           = builder.icon;
        text           = builder.text;
        textColor      = builder.textColor;
        borderWidth    = builder.borderWidth;
        borderColor    = builder.borderColor;
        typeface       = builder.typeface;
        position       = builder.position;
        textSize       = builder.textSize;
        padding        = builder.padding;
        backgroundIcon = builder.backgroundIcon;
    }
}

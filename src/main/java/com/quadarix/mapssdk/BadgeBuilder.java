/*
 * Holds badge settings in public fields that start from the defaults below, and build() copies
 * their current values into a new BadgeStyle. One constructor pairs the icon with text and the
 * other pairs it with a background bitmap, so the unused one of those two fields stays null.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public final class BadgeBuilder {

    public Bitmap        icon;
    public String        text;
    public int           textColor      = 0xffffffff;
    public float         borderWidth    = 2;
    public int           borderColor    = 0xff444444;
    public Typeface      typeface       = Typeface.createFromFile("/system/fonts/DroidSans.ttf");
    public BadgePosition position       = BadgePosition.topRight;
    public float         textSize       = 12f;
    public float         padding        = 2f;
    public Bitmap        backgroundIcon;

    public BadgeBuilder(Bitmap icon, String text) {
        this.icon           = icon;
        this.text           = text;
    }

    public BadgeBuilder(Bitmap icon, Bitmap backgroundIcon) {
        this.icon           = icon;
        this.backgroundIcon = backgroundIcon;
    }

    public BadgeStyle build() {
        return new BadgeStyle(this);
    }
}

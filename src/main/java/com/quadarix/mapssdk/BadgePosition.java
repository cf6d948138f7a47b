/*
 * Four shared badge anchors held as fractional PointF coordinates, with 0.1 and 0.9 placing each
 * one near opposite edges; the private constructor allows no others.
 */
package com.quadarix.mapssdk;

import android.graphics.PointF;

public class BadgePosition {
    public PointF position;

    public static BadgePosition topRight = new BadgePosition(0.9f, 0.1f);
    public static BadgePosition topLeft = new BadgePosition(0.1f, 0.1f);

    public static BadgePosition bottomRight = new BadgePosition(0.9f, 0.9f);
    public static BadgePosition bottomLeft = new BadgePosition(0.1f, 0.9f);

    private BadgePosition(float x, float y) {
        position = new PointF(x, y);
    }
}

/*
 * Mutable pair of double coordinates.
 */
package com.quadarix.mapssdk;

import androidx.annotation.NonNull;

public final class Vector2D
{
    public double x;
    public double y;

    public Vector2D(double xx, double yy)
    {
        x=xx;
        y=yy;
    }

    /**
     * Flips both signs in place and returns this, not a copy, so calls can chain.
     */
    public final Vector2D negate()
    {
        x=-x;
        y=-y;
        return this;
    }

    @NonNull
    @Override
    public final String toString() {
        return "Vector2D{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}

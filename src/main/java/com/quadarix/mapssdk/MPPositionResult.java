/*
 * Holds one position fix: a point plus optional accuracy, bearing and floor, each paired with a
 * flag that records whether it was supplied. Constructors and setters set a value and its flag
 * together. The has* methods expose those flags, so callers can tell a real reading from the
 * default 0. A floor is also written into the point's Z when a point exists. The Android location
 * and the provider are attached only through setters and have no flags.
 */
package com.quadarix.mapssdk;

import java.util.Locale;

public class MPPositionResult implements PositionResult
{
    private final Point     m_pt;
    private PositionProvider m_provider;
    /**
     * The value fields start at 0, so each *Set flag is the only way to tell an unset value from a
     * real 0.
     */
    private boolean         m_bearingSet;
    private boolean         m_accuracySet;
    private boolean         m_floorSet;
    private float           m_bearing;
    private float           m_accuracy;
    private int             m_floor;
    private android.location.Location m_androidLocation;

    /**
     * Leaves the point null, so getPoint returns null and setFloor records the floor without
     * touching any Z.
     */
    public MPPositionResult() {
        m_pt = null;
        this.m_bearingSet = false;
        this.m_accuracySet = false;
        this.m_floorSet = false;

        this.m_bearing = 0f;
        this.m_accuracy = 0f;
        this.m_floor = 0;
        this.m_androidLocation = null;
    }

    public MPPositionResult(final Point pt) {
        this.m_pt = pt;
        this.m_bearingSet = false;
        this.m_accuracySet = false;
        this.m_floorSet = false;

        this.m_bearing = 0f;
        this.m_accuracy = 0f;
        this.m_floor = 0;
        this.m_androidLocation = null;
    }

    /**
     * Only accuracy is marked as set; bearing and floor stay unset until their setters run.
     */
    public MPPositionResult(final Point pt, final float accuracy) {
        this(pt);
        this.m_accuracy = accuracy;
        this.m_accuracySet = true;
    }

    public MPPositionResult(final Point pt, final float accuracy, final float bearing) {
        this(pt);
        this.m_accuracy = accuracy;
        this.m_bearing = bearing;
        this.m_bearingSet = true;
        this.m_accuracySet = true;
    }

    public MPPositionResult(final Point pt, final float accuracy, final float bearing, final int floor) {
        this(pt);
        // The floor is copied into the point's Z so the point and getFloor agree, the same as
        // setFloor does.
        this.m_pt.setZ(floor);
        this.m_floor = floor;
        this.m_accuracy = accuracy;
        this.m_bearing = bearing;

        this.m_floorSet = true;
        this.m_bearingSet = true;
        this.m_accuracySet = true;
    }

    @Override
    public float getAccuracy() {
        return m_accuracy;
    }

    @Override
    public android.location.Location getAndroidLocation() {
        return m_androidLocation;
    }

    @Override
    public float getBearing() {
        return m_bearing;
    }

    @Override
    public int getFloor() {
        return m_floor;
    }

    @Override
    public Point getPoint() {
        return m_pt;
    }

    @Override
    public PositionProvider getProvider() {
        return m_provider;
    }

    /**
     * Check this before using getAccuracy, since an unset accuracy also reads as 0.
     */
    @Override
    public boolean hasAccuracy() {
        return m_accuracySet;
    }

    @Override
    public boolean hasBearing() {
        return m_bearingSet;
    }

    @Override
    public boolean hasFloor() {
        return m_floorSet;
    }

    @Override
    public void setAccuracy(float accuracy) {
        this.m_accuracy = accuracy;
        this.m_accuracySet = true;
    }

    @Override
    public void setAndroidLocation(android.location.Location loc) {
        this.m_androidLocation = loc;
    }

    @Override
    public void setBearing(float bearing) {
        this.m_bearing = bearing;
        this.m_bearingSet = true;
    }

    @Override
    public void setFloor(int floor) {
        // The point is null after the no-arg constructor; the floor and its flag are still stored
        // in that case.
        if(m_pt != null) {
            m_pt.setZ(floor);
        }
        this.m_floor = floor;
        this.m_floorSet = true;
    }

    @Override
    public void setProvider(PositionProvider provider) {
        m_provider = provider;
    }

    @Override
    public String toString(){
        if (dbglog.isDeveloperMode()) {
            // Locale.ROOT keeps a dot as the decimal separator on any device locale, so an
            // accuracy of 2.5 prints as 2.5, not 2,5.
            return this.getPoint() + String.format(Locale.ROOT, ", prob/accuracy: %.1f / %s / %s", this.getAccuracy(), this.getAndroidLocation(), this.getProvider());
        } else {
            return super.toString();
        }
    }
}

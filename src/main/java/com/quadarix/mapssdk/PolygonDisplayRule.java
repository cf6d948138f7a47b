package com.quadarix.mapssdk;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/**
 * How the polygon of an area location is drawn. A value the rule leaves out comes from the parent
 * polygon rule (the rule of the location's type), else the defaults below.
 */
public class PolygonDisplayRule implements MPModelBase {
    @SerializedName("visible")
    public Boolean visible;
    @SerializedName("zoomFrom")
    public Float zoomFrom;
    @SerializedName("zoomTo")
    public Float zoomTo;
    @SerializedName("strokeWidth")
    public Float strokeWidth;
    @SerializedName("strokeColor")
    public String strokeColor;
    @SerializedName("fillColor")
    public String fillColor;

    public transient LocationDisplayRule parentRule;
    public transient PolygonDisplayRule parentPolygonRule;

    private PolygonDisplayRule parent() {
        return parentPolygonRule != this ? parentPolygonRule : null;
    }

    /**
     * Without a value here or in the parent polygon rule, the zoom range of the parent rule.
     */
    public float getZoomFrom() {
        if (zoomFrom != null) return zoomFrom;
        if (parent() != null) return parent().getZoomFrom();
        return parentRule != null ? parentRule.getZoomLevelOn() : 0f;
    }

    public float getZoomTo() {
        if (zoomTo != null) return zoomTo;
        if (parent() != null) return parent().getZoomTo();
        return parentRule != null ? parentRule.getZoomLevelOff() : 21f;
    }

    /**
     * Colours are "#RRGGBB" or "#AARRGGBB".
     */
    public int getFillColorInt() {
        if (fillColor != null) return Color.parseColor(fillColor);
        return parent() != null ? parent().getFillColorInt() : 0x4043AAA0;
    }

    public int getStrokeColorInt() {
        if (strokeColor != null) return Color.parseColor(strokeColor);
        return parent() != null ? parent().getStrokeColorInt() : 0xFF43AAA0;
    }

    public float getStrokeWidth() {
        if (strokeWidth != null) return strokeWidth;
        return parent() != null ? parent().getStrokeWidth() : 1f;
    }

    /**
     * A missing visible flag, here and in the parent, counts as false, as in DisplayRule.
     */
    public boolean getIsVisible() {
        if (visible != null) return visible;
        return parent() != null && parent().getIsVisible();
    }
}

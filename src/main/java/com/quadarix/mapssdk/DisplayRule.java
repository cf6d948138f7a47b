/*
 * Gson-mapped display settings for a map item: icon, label, zoom ranges, image size, polygon style
 * and visibility flags. Getters fill missing values lazily and write them back into the public
 * fields: zoom runs from 0 to 21, visible defaults to false, and the label zoom range falls back
 * to the item zoom range. An empty label is turned into null, so showLabel returns false for both
 * an empty and a missing label.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class DisplayRule implements MPModelBase {

    private static final boolean FIX_DAMN_LABEL = true;
    public static final int CLUSTERING_ID_DEFAULT = -10000;

    @SerializedName("icon")
    public String icon;
    @SerializedName("label")
    public String label;
    @SerializedName("zoomFrom")
    public Float zoomFrom;
    @SerializedName("zoomTo")
    public Float zoomTo;
    @SerializedName("imageSize")
    public ImageSize imageSize;
    @SerializedName("imageScale")
    public Float imageScale;
    @SerializedName("polygon")
    public PolygonDisplayRule polygonDisplayRule;
    public int clusteringId = CLUSTERING_ID_DEFAULT;
    public int displayRank = 0;
    @SerializedName("visible")
    public Boolean visible;
    @SerializedName("iconVisible")
    public Boolean iconVisible;
    @SerializedName("labelVisible")
    public Boolean labelVisible;
    @SerializedName("labelZoomFrom")
    public Float labelZoomFrom;
    @SerializedName("labelZoomTo")
    public Float labelZoomTo;

    public String getIconUrl() {
        return icon;
    }

    public Boolean getIconVisible() {
        return iconVisible;
    }

    public Float getImageScale() {
        return imageScale;
    }

    public ImageSize getImageSize() {
        return imageSize;
    }

    public String getLabel() {
        // FIX_DAMN_LABEL is a constant true, so this normalizing branch always runs.
        if (FIX_DAMN_LABEL) {
            if (label != null && label.isEmpty()) {
                label = null;
            }
        }
        return label;
    }

    public Boolean getLabelVisible() {
        return labelVisible;
    }

    /**
     * Falls back through getZoomFrom, so when both are unset this sets zoomFrom and labelZoomFrom
     * to 0.
     */
    public float getLabelZoomFrom() {
        if (labelZoomFrom == null) {
            labelZoomFrom = getZoomFrom();
        }
        return labelZoomFrom;
    }

    /**
     * When both are unset this sets zoomTo and labelZoomTo to 21.
     */
    public float getLabelZoomTo() {
        if (labelZoomTo == null) {
            labelZoomTo = getZoomTo();
        }
        return labelZoomTo;
    }


    public PolygonDisplayRule getPolygonDisplayRule() {
        return polygonDisplayRule;
    }

    public float getZoomFrom() {
        if (zoomFrom == null) {
            zoomFrom = 0f;
        }
        return zoomFrom;
    }

    public float getZoomTo() {
        if (zoomTo == null) {
            zoomTo = 21f;
        }
        return zoomTo;
    }

    public boolean isVisible() {
        if (visible == null) {
            visible = false;
        }
        return visible;
    }

    public boolean showLabel() {
        if (FIX_DAMN_LABEL) {
            if (label != null && label.isEmpty()) {
                label = null;
            }
        }
        return label != null;
    }
}

package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

/**
 * A width and height, in pixels or, in display rules, in dp.
 */
public final class ImageSize {
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Exactly one image source flag (4 bitmap, 8 resource id, 16 icon id) stays set, because each
 * source setter clears the other two.
 */
public final class MPIconInfo {

    /**
     * Flag bits: 4 bitmap, 8 resource id, 16 icon id, 32 offset, 64 anchor, 128 rotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconInfoFlags {}

    /**
     * Sets the Resource ID and offsets in density independent pixels on the x- and y-axis relative to the default placement (center).
     *
     * @param iconId the Resource ID of the Drawable to use as the marker icon
     * @param offsetX the offset on the x-axis in dp
     * @param offsetY the offset on the y-axis in dp
     */
    public final void setResourceIdWithOffset(int iconId, int offsetX, int offsetY) {
        this.iconId = iconId;
        // dp values are converted at set time, so offsetX/offsetY always hold pixels.
        this.offsetX = DensityUtils.dpToPx(offsetX);
        this.offsetY = DensityUtils.dpToPx(offsetY);

        addFlags(8 | 32);
        // Unlike the bitmap setters, this keeps the rotation flag (128).
        removeFlags(4 | 16);
    }

    /**
     * Sets the Resource ID of the Drawable to use as the marker icon.
     *
     * @param iconId the Resource ID of the Drawable to use as the marker icon
     */
    public final void setResourceId(int iconId) {
        this.iconId  = iconId;
        this.offsetX = 0 ;
        this.offsetY = 0;

        addFlags(8);
        // Offsets are reset to 0, so the offset flag (32) is cleared too.
        removeFlags(4 | 16 | 32);
    }

    /**
     * Sets the Bitmap and offsets in pixels on the x- and y-axis relative to the default placement (center).
     *
     * @param bitmap Bitmap to use as the marker icon
     * @param offsetX the offset on the x-axis in px
     * @param offsetY the offset on the y-axis in px
     */
    public final void setBitmapWithOffset(Bitmap bitmap, int offsetX, int offsetY) {
        this.bitmap  = bitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        addFlags(4 | 32);
        // Bitmap setters clear the rotation flag (128), so setRotation must be called again
        // afterwards. The `rotation` value itself is kept.
        removeFlags(8 | 16 | 128);
    }

    /**
     * Sets the Bitmap to use as the marker icon.
     *
     * @param bitmap Bitmap object to be used as the marker icon
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap  = bitmap;
        this.offsetX = 0;
        this.offsetY = 0;

        addFlags(4);
        removeFlags(8 | 16 | 32 | 128);
    }

    /**
     * Sets the icon image Id and offsets in density independent pixels relative to the default placement (center).
     *
     * @param iconId the Id of the icon image to be used for the marker
     * @param offsetX the offset on the x-axis in dp
     * @param offsetY the offset on the y-axis in dp
     */
    public final void setIconIdWithOffset(int iconId, int offsetX, int offsetY) {
        this.iconId  = iconId;
        this.offsetX = DensityUtils.dpToPx(offsetX);
        this.offsetY = DensityUtils.dpToPx(offsetY);

        addFlags(16 | 32);
        removeFlags(4 | 8);
    }

    /**
     * Sets the icon image Id to be used for the marker.
     *
     * @param iconId the Id of the icon image to be used for the marker
     */
    public final void setIconId(int iconId) {
        this.iconId  = iconId;
        this.offsetX = 0;
        this.offsetY = 0;

        addFlags(16);
        removeFlags(4 | 8 | 32);
    }

    /**
     * Specifies the rotation (in degrees) of the marker relative to its anchor position.
     *
     * @param angle the marker rotation in degrees
     */
    public final void setRotation(int angle) {
        // Only adds flag 128. The image source and offset flags are left untouched.
        this.rotation = angle;
        addFlags(128);
    }

    /**
     * Sets the anchor for the marker relative to its bounds.
     *
     * @param anchorX the x-axis position of the anchor relative to the image's horizontal size.
     * @param anchorY the y-axis position of the anchor relative to the image's vertical size.
     */
    public final void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        addFlags(64);
    }

    public int   flags = 0;
    public int   rotation;
    /**
     * 0.5/0.5 is the image centre. Flag 64 is set only by setAnchor.
     */
    public float anchorX = 0.5f;
    public float anchorY = 0.5f;
    public int   iconId;
    public Bitmap bitmap;
    public int    offsetX;
    public int    offsetY;

    @Override
    public final String toString() { return super.toString(); }

    // True when none of the bitmap, resource id or icon id flags is set
    public final boolean hasContent() {
        return !hasFlags(4 | 8 | 16);
    }

    /**
     * True if any of the given bits is set, not all of them. For example, hasFlags(4 | 8) is true
     * when only 8 is set.
     */
    public final boolean hasFlags(int pFlags) { return (flags & pFlags) != 0; }
    private void addFlags(int pFlags) { flags |= pFlags; }
    private void removeFlags(int pFlags) { flags &= ~pFlags; }
}

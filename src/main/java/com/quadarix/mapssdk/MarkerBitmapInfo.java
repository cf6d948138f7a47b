/*
 * Works out which bitmap, size and anchor a map marker uses. A marker holds an explicit bitmap or
 * a display rule whose icon is scaled on demand, plus optional overlay text. The draw mode picks
 * the resolve path, and the size-mode getters pick one stored set of width, height and anchor.
 * getInstance hands out copies of one lazily built placeholder template.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class MarkerBitmapInfo {

    /**
     * Source-only marker for the int mode arguments. It lists no allowed values, so nothing checks
     * them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarkerViewType {
    }

    /**
     * Lazily built template that getInstance never returns directly, only copies.
     */
    public static MarkerBitmapInfo sharedInstance;
    public static Bitmap placeholderBitmap;
    /**
     * When true, draw modes 0 and 2 return the base bitmap and skip the overlay text.
     */
    public boolean scaleBitmap = false;

    public e4.h_2 locationInfo;
    public Bitmap bitmap;
    /**
     * Mode 0 reads the raw width and height, mode 1 the scaled pair, and modes 2 and 3 the
     * alternate pair.
     */
    public int width, height, scaledWidth, scaledHeight, alternateWidth, alternateHeight;
    public float anchorX, anchorY, anchorXType1, anchorYType1, anchorXType2, anchorYType2, anchorXType3;
    public int sizeMode;
    public int drawMode;
    private int overlayStyle;
    private String overlayText;

    /**
     * Icon source used only while bitmap is null; copies carry none.
     */
    private LocationDisplayRule displayRule;

    public MarkerBitmapInfo(int sizeMode, LocationDisplayRule displayRule) {
        this.displayRule = displayRule;
        this.sizeMode = sizeMode;
        this.drawMode = sizeMode;
        anchorX = anchorY = 0.5f;
        anchorXType1 = anchorYType1 = 0.5f;
        anchorXType2 = anchorYType2 = 0.5f;
    }

    /**
     * Copies the sizes, the anchors and the bitmap reference, so both objects share one Bitmap.
     * The display rule, overlay text and scaleBitmap keep their defaults, and both modes become 1.
     */
    private MarkerBitmapInfo(final MarkerBitmapInfo mb) {
        setLocationInfo(mb.locationInfo);

        bitmap = mb.bitmap;
        width = mb.width;
        height = mb.height;
        scaledWidth = mb.scaledWidth;
        scaledHeight = mb.scaledHeight;
        alternateWidth = mb.alternateWidth;
        alternateHeight = mb.alternateHeight;

        anchorX = mb.anchorX;
        anchorY = mb.anchorY;
        anchorXType1 = mb.anchorXType1;
        anchorYType1 = mb.anchorYType1;
        anchorXType2 = mb.anchorXType2;
        anchorYType2 = mb.anchorYType2;
        anchorXType3 = mb.anchorXType3;

        sizeMode = 1;
        drawMode = 1;
    }

    /**
     * Each call returns a new copy of the template with both modes set to 1, and getBitmap's
     * default branch then returns the placeholder.
     */
    public static MarkerBitmapInfo getInstance() {
        if (sharedInstance == null) {

            if (placeholderBitmap == null) {
                loadPlaceholder();
            }

            sharedInstance = new MarkerBitmapInfo(1, null);

            sharedInstance.bitmap = placeholderBitmap;
            sharedInstance.width = sharedInstance.bitmap.getWidth();
            sharedInstance.height = sharedInstance.bitmap.getHeight();
            sharedInstance.scaledWidth = sharedInstance.bitmap.getWidth();
            sharedInstance.scaledHeight = sharedInstance.bitmap.getHeight();
        }
        return new MarkerBitmapInfo(sharedInstance);
    }

    public static void loadPlaceholder() {
        int size = LocationDisplayRule.getDefaultIconSize();
        // Needs QuadaRix to be instantiated with resources. The placeholder is scaled to the
        // default icon size, so all four sizes of the shared instance are that size.
        placeholderBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(QuadaRix.getInstance().resources, R.drawable.misdk_ph_tr), size, size, true);
    }

    /**
     * Returns the explicit bitmap as it is, else the rule's icon rescaled on every call, else
     * null.
     */
    private Bitmap resolveBaseBitmap() {
        if (bitmap != null) {
            return bitmap;
        }

        if (displayRule != null) {
            return scaleIconBitmap(iconBitmapFromRule(displayRule));
        }

        return null;
    }

    /**
     * Used by draw mode 0. An explicit bitmap with scaleBitmap set comes back untouched. Otherwise
     * any overlay text is rendered onto the explicit bitmap or onto a freshly scaled rule icon.
     */
    private Bitmap resolveScaledBitmap() {
        if (bitmap != null) {
            if (scaleBitmap) {
                return resolveBaseBitmap();
            }

            return applyOverlayText(bitmap);
        }

        if (displayRule != null) {
            Bitmap scaled = scaleIconBitmap(iconBitmapFromRule(displayRule));
            return applyOverlayText(scaled);
        }

        return null;
    }

    /**
     * Used by draw mode 2. It works like mode 0, but overlay text is rendered with a null base
     * bitmap.
     */
    private Bitmap resolveFallbackBitmap() {
        if (scaleBitmap) {
            return resolveBaseBitmap();
        }

        return applyOverlayText((Bitmap)null);
    }

    /**
     * Without overlay text the argument is ignored and resolveBaseBitmap() is returned, which
     * scales a rule icon again.
     */
    private Bitmap applyOverlayText(Bitmap bitmap) {
        if (overlayText != null) {
            return LabelBitmapRenderer.render(overlayText, bitmap, overlayStyle);
        }

        return resolveBaseBitmap();
    }

    /**
     * If scaledWidth or scaledHeight is 0, both sides use the default icon size. For example, 40
     * by 0 gives the default size by the default size.
     */
    private Bitmap scaleIconBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (scaledWidth == 0 || scaledHeight == 0) {
            return IconBitmapUtils.resize(bitmap, bitmap.getWidth(), bitmap.getHeight(), LocationDisplayRule.getDefaultIconSize(), LocationDisplayRule.getDefaultIconSize(), true);
        }

        return IconBitmapUtils.resize(bitmap, bitmap.getWidth(), bitmap.getHeight(), scaledWidth, scaledHeight, true);
    }

    /**
     * Returns null when the rule has no icon info or when neither flag check passes. A ready
     * bitmap is checked before vector rendering.
     */
    private static Bitmap iconBitmapFromRule(LocationDisplayRule rule) {
        MPIconInfo info = rule.iconInfo;
        if (info == null) {
            return null;
        }

        // flag 4: a ready bitmap is available
        if (info.hasFlag(4)) {
            return info.bitmap;
        }

        // flag 24: the icon has to be rendered from its vector source
        if (info.hasFlag(24)) {
            int iconW = info.width;
            int iconH = info.height;
            // Each non-positive side is replaced on its own, so width 0 with height 32 rasterizes
            // at the default size by 32.
            if (iconW <= 0) {
                iconW = LocationDisplayRule.getDefaultIconSize();
            }
            if (iconH <= 0) {
                iconH = LocationDisplayRule.getDefaultIconSize();
            }

            return IconBitmapUtils.rasterize(info.vectorSource, 0, iconW, iconH, true);
        }

        return null;
    }

    /**
     * Mode 0 goes to resolveScaledBitmap and mode 2 to resolveFallbackBitmap. Mode 1, mode 3 and
     * any other value fall through to resolveBaseBitmap.
     */
    public final Bitmap resolveBitmap(int drawMode) {
        switch (drawMode) {
            default:
            case 3:
                return resolveBaseBitmap();
            case 0:
                return resolveScaledBitmap();
            case 2:
                return resolveFallbackBitmap();
        }
    }

    public final Bitmap getBitmap() {
        return resolveBitmap(drawMode);
    }

    public final void setBitmap(Bitmap bitmap, boolean scaleBitmap) {
        this.bitmap = bitmap;
        this.scaleBitmap = scaleBitmap;
    }

    /**
     * Passing null text turns the overlay off, and modes 0 and 2 then return the base bitmap.
     */
    public final void setOverlayText(String text, int style) {
        overlayText = text;
        overlayStyle = style;
    }

    /**
     * Returns null when no location info is set. The value stored in d is computed from the bitmap
     * getBitmap resolves at call time, so the current draw mode and overlay settings decide it.
     */
    public final e4.h_2 copyLocationInfo() {

        if (locationInfo == null)
            return null;

        e4.h_2 locInfo = new e4.h_2();
        locInfo.v = this.locationInfo.v;
        locInfo.e = this.locationInfo.e;
        locInfo.f = this.locationInfo.f;
        locInfo.g = this.locationInfo.g;
        locInfo.i = this.locationInfo.i;
        locInfo.j(this.locationInfo.a);
        locInfo.j = this.locationInfo.j;
        locInfo.k = this.locationInfo.k;
        locInfo.l = this.locationInfo.f; // the source's own l value is not carried over
        locInfo.c = this.locationInfo.c;
        locInfo.b = this.locationInfo.b;
        locInfo.h = this.locationInfo.h;
        locInfo.w = this.locationInfo.w;

        // this mode combination uses the type 2 anchors
        if (sizeMode == 0 && drawMode == 2) {
            // This runs after the field copy, so it replaces the copied e and f, while l keeps the
            // stored f.
            locInfo.e = this.anchorXType2;
            locInfo.f = this.anchorYType2;
        }
        final Bitmap bitmap = getBitmap();
        locInfo.d = p3.a_2.j(bitmap);
        return locInfo;
    }

    /**
     * A null Integer throws NullPointerException on unboxing. Mode 0 and any unlisted value read
     * anchorX.
     */
    public final float getAnchorX(@MarkerViewType Integer sizeMode) {
        switch (sizeMode) {
            case 3:
                return anchorXType3;
            case 2:
                return anchorXType2;
            case 1:
                return anchorXType1;
            default:
                return anchorX;
        }
    }

    /**
     * Modes 2 and 3 both read anchorYType2.
     */
    public final float getAnchorY(@MarkerViewType Integer sizeMode) {
        switch (sizeMode) {
            case 3:
                return anchorYType2;
            case 2:
                return anchorYType2;
            case 1:
                return anchorYType1;
            default:
                return anchorY;
        }
    }

    public final int getWidth(@MarkerViewType Integer sizeMode) {
        switch (sizeMode) {
            case 3:
                return alternateWidth;
            case 2:
                return alternateWidth;
            case 1:
                return scaledWidth;
            default:
                return width;
        }
    }

    public final int getHeight(@MarkerViewType Integer sizeMode) {
        switch (sizeMode) {
            case 3:
                return alternateHeight;
            case 2:
                return alternateHeight;
            case 1:
                return scaledHeight;
            default:
                return height;
        }
    }

    /**
     * A null argument is ignored and the current value is kept. Otherwise a new instance is
     * stored, so reassigning fields on the argument later does not reach it.
     */
    public final void setLocationInfo(e4.h_2 locationInfo) {
        if (locationInfo == null)
            return;

        e4.h_2 locInfo = new e4.h_2();
        locInfo.v = locationInfo.v;
        locInfo.e = locationInfo.e;
        locInfo.f = locationInfo.f;
        locInfo.g = locationInfo.g;
        locInfo.i = locationInfo.i;
        locInfo.j(locationInfo.a);
        locInfo.j = locationInfo.j;
        locInfo.k = locationInfo.k;
        // the source's own l value is not carried over
        locInfo.l = locationInfo.f;
        locInfo.c = locationInfo.c;
        locInfo.b = locationInfo.b;
        locInfo.h = locationInfo.h;
        locInfo.w = locationInfo.w;
        this.locationInfo = locInfo;
    }
}

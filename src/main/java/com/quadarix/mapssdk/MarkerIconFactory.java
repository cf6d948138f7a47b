/*
 * Turns a location display rule, optionally overridden by a location's own icon info and display
 * rule, into marker bitmaps and Google Maps descriptors. createMarkerInfo decides whether an icon
 * and a label are shown. It takes the icon from a bitmap scaled by scaleBitmap or from a drawable
 * resource drawn by createIconBitmap, and returns a MarkerIcon of type 0 (icon with label), 1
 * (icon only) or 2 (label only). applyAnchor and createMarkerOptions then place that result on a
 * marker. Text settings and the shadow flag are static and shared by all callers.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.regex.Matcher;

public final class MarkerIconFactory {

    public static final String TAG = "g";

    private static boolean shadowEnabled = true;

    private static Typeface typeface;
    private static int textColor;

    /**
     * The context is only checked for null. The bitmap is drawn with QuadaRix.getContext(). A
     * width and height of 0 together mean default size with the drawable's aspect ratio kept.
     */
    public static BitmapDescriptor createIconDescriptor(LocationDisplayRule displayRuleInfo, Context context) {
        if (context == null) {
            return null;
        }

        int iconWidth  = displayRuleInfo.getIconWidth();
        int iconHeight = displayRuleInfo.getIconHeight();

        // Only both sizes being zero selects the uniform size; a single zero, such as width 0 with
        // height 32, is passed on unchanged.
        boolean newIconSize = iconWidth == 0 && iconHeight == 0;
        if (newIconSize) {
            iconWidth = iconHeight = LocationDisplayRule.getUniformIconSize();
        }

        int resId     = displayRuleInfo.getIconResourceId();
        int tintColor = displayRuleInfo.getIconTintColor();
        displayRuleInfo.isIconAVectorDrawable();

        return BitmapDescriptorFactory.fromBitmap(createIconBitmap(resId, tintColor, iconWidth, iconHeight, newIconSize));
    }

    /**
     * Takes dp; LabelBitmapRenderer.configure converts it to pixels and resets the paddings.
     */
    public static void setTextSize(int textSize) {
        LabelBitmapRenderer.configure(textSize);
    }

    public static Bitmap createIconBitmap(int iconResourceId, int tintColor, int iconWidth, int iconHeight, boolean newIconSize) {
        Bitmap result = null;
        Context ctx = QuadaRix.getContext();
        if (ctx == null) {
            return null;
        }

        Drawable drawable = ctx.getResources().getDrawable(iconResourceId, ctx.getTheme());

        if (drawable != null) {

            if (tintColor != 0) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                drawable = drawable.mutate();
                drawable.setTint(tintColor);
            }

            // Fits the drawable's aspect ratio into the square uniform size, so the longer
            // intrinsic side gets the full size. Example with size 48: intrinsic 24x36 gives dw 24
            // and dh 12, so width becomes 24/36*48 = 32 and the bitmap is 32x48; intrinsic 36x24
            // gives 48x32.
            if (newIconSize) {
                int iw = drawable.getIntrinsicWidth();
                int ih = drawable.getIntrinsicHeight();
                int dw = iconWidth - iw;
                int dh = iconHeight - ih;
                if ((dw >> 1) < (dh >> 1)) {
                    iconHeight = (int) (ih / (iw * 1.0f) * iconWidth);
                } else {
                    iconWidth = (int) (iw / (ih * 1.0f) * iconHeight);
                }
            }

            // Both sizes must be positive here, because createBitmap rejects zero or negative
            // dimensions.
            result = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

        }

        return result;
    }

    /**
     * Returns null when neither an icon nor a label survives the checks below, or when an
     * icon-only bitmap cannot be made.
     */
    public static MarkerIcon createMarkerInfo(LocationDisplayRule displayRuleInfo, MPLocation mpLoc, String markerName, String extraText, boolean forGoogle) {

        boolean showIcon  = displayRuleInfo.hasIcon();
        boolean showLabel = displayRuleInfo.isShowLabel();

        Bitmap bm = null;

        boolean iconIsDrawable = false;

        boolean newIconSize = false;

        boolean resIconAVectorIcon = false;
        int     resId              = 0;

        int iconWidth  = 0;
        int iconHeight = 0;

        int tintColor = 0;

        float anchorX, anchorY;
        anchorX = anchorY = 0.5f;

        String displayRuleLabel = null;

        // The location's own display rule overrides the icon and label visibility
        if (mpLoc != null && forGoogle == false && mpLoc.hasCmsDisplayRule()) {
            // Used only when the location has a CMS display rule and the marker is not for Google.
            // Visible false hides both icon and label. Otherwise the per-part flags decide, a
            // missing icon flag turns the icon on, and a hidden label on the location turns the
            // label off.
            DisplayRule dr = mpLoc.properties.displayRule;
            if (dr != null) {
                Boolean visible = dr.visible;
                if (visible != null && Boolean.FALSE.equals(visible)) {
                    showIcon  = false;
                    showLabel = false;
                } else {
                    Boolean iconVisible = dr.iconVisible;
                    if (iconVisible != null) {
                        showIcon = iconVisible;
                    } else if (!showIcon) {
                        // No icon visibility given: show the icon
                        showIcon = true;
                    }
                    Boolean labelVisible = dr.labelVisible;
                    if (labelVisible != null) {
                        showLabel = labelVisible;
                    }
                    if (mpLoc.isLabelHidden()) {
                        showLabel = false;
                    }
                }
            }
        }

        // Use the location's icon info when it is set, otherwise the display rule
        MPIconInfo iconInfo = mpLoc != null && !forGoogle ? mpLoc.iconInfo : null;
        // The icon info fields serve as icon parameters: offsetX and offsetY act as width and
        // height, and the tint comes from rotation when the flag check passes.
        if (iconInfo != null && !iconInfo.hasContent()) {
            iconIsDrawable     = iconInfo.hasFlags(24);
            resId              = iconInfo.iconId;
            resIconAVectorIcon = iconInfo.hasFlags(16);
            bm                 = iconIsDrawable ? null : iconInfo.bitmap;

            int offsetX = iconInfo.offsetX;
            int offsetY = iconInfo.offsetY;

            anchorX = iconInfo.anchorX;
            anchorY = iconInfo.anchorY;

            if (iconIsDrawable || resIconAVectorIcon) {
                if (iconInfo.hasFlags(128)) {
                    tintColor = iconInfo.rotation;
                }
            }

            // As with display rules, both offsets being zero means the uniform size with the
            // aspect ratio kept.
            newIconSize = offsetX == 0 && offsetY == 0;
            if (newIconSize) {
                offsetX = offsetY = LocationDisplayRule.getUniformIconSize();
            }

            iconWidth  = offsetX;
            iconHeight = offsetY;

        } else {

            iconIsDrawable     = displayRuleInfo.isIconADrawable();
            resIconAVectorIcon = displayRuleInfo.isIconAVectorDrawable();
            resId              = displayRuleInfo.getIconResourceId();
            bm                 = iconIsDrawable ? null : displayRuleInfo.getIcon();
            iconWidth          = displayRuleInfo.getIconWidth();
            iconHeight         = displayRuleInfo.getIconHeight();

            anchorX = displayRuleInfo.getIconAnchorU();
            anchorY = displayRuleInfo.getIconAnchorV();

            tintColor = displayRuleInfo.getIconTintColor();

            newIconSize = iconWidth == 0 && iconHeight == 0;
            if (newIconSize) {
                iconWidth = iconHeight = LocationDisplayRule.getUniformIconSize();
            }

        }

        // hasIcon is false whenever showIcon is false, even for drawable icons.
        final boolean hasIcon = (showIcon && (bm != null || iconIsDrawable));

        if (showLabel) {

            // The marker name and extra text are put into the label template. quoteReplacement
            // keeps characters such as $ and backslash literal, and a null value becomes empty.
            displayRuleLabel = displayRuleInfo.getPoiTypeDisplayRuleLabel();
            if (displayRuleLabel != null) {
                Matcher namePlaceholderMatcher = RegexPatterns.namePlaceholderPattern.matcher(displayRuleLabel);
                displayRuleLabel = namePlaceholderMatcher.replaceAll(Matcher.quoteReplacement(markerName == null ? "" : markerName));
                Matcher roomPlaceholderMatcher = RegexPatterns.roomIdPlaceholderPattern.matcher(displayRuleLabel);
                displayRuleLabel = roomPlaceholderMatcher.replaceAll(Matcher.quoteReplacement(extraText != null ? extraText : ""));
                int length = displayRuleInfo.getLabelMaxCharLength();
                // 0 means the default maximum is used, and a negative maximum, from the default or
                // the rule, turns truncation off. Example: with maximum 10, 'Main Entrance Hall'
                // becomes 'Main Entra' plus an ellipsis, 11 characters.
                if (length == 0) {
                    length = LocationDisplayRule.getDefaultLabelMaxCharLength();
                }
                if (length > 0 && length < displayRuleLabel.length()) {
                    displayRuleLabel = displayRuleLabel.substring(0, length) + "\u2026";
                }
                // A template that ends up empty after substitution shows no label.
                showLabel = !displayRuleLabel.isEmpty();
            } else {
                showLabel = false;
            }
        }

        if (hasIcon && showLabel) {

            // Create the icon
            Bitmap ibm;
            // bm is null when hasIcon came from iconIsDrawable. The icon is then rebuilt from the
            // location or rule.
            if (bm != null) {
                if (newIconSize) {
                    iconWidth = iconHeight = LocationDisplayRule.getUniformIconSize();
                }
                // A stored bitmap is scaled to the target size, while a drawable icon is rebuilt
                // by createLocationIcon from the same choice of source.
                ibm = scaleBitmap(bm, bm.getWidth(), bm.getHeight(), iconWidth, iconHeight, newIconSize);
            } else {
                ibm = createLocationIcon(displayRuleInfo, mpLoc, forGoogle);
            }

            Bitmap labelBitmap = LabelBitmapRenderer.renderLabel(displayRuleLabel, ibm);
            int w = labelBitmap.getWidth();
            int h = labelBitmap.getHeight();
            // Align the anchor according to the new size of the image
            anchorX = (anchorX * ibm.getWidth()) / w;
            MarkerIcon result = new MarkerIcon(0);
            result.bitmap           = labelBitmap;
            // highlightBitmap keeps the icon alone, without the label.
            result.highlightBitmap  = ibm;
            result.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(labelBitmap);
            result.width            = w;
            result.height           = h;
            result.anchorX          = anchorX;
            result.anchorY          = anchorY;
            return result;

        } else if (hasIcon) {

            Bitmap ibm;
            if (bm != null) {
                if (newIconSize) {
                    iconWidth = iconHeight = LocationDisplayRule.getUniformIconSize();
                }
                ibm = scaleBitmap(bm, bm.getWidth(), bm.getHeight(), iconWidth, iconHeight, newIconSize);
            } else {
                if (iconWidth == 0 && iconHeight == 0) {
                    newIconSize = true;
                }
                if (newIconSize) {
                    iconWidth = iconHeight = LocationDisplayRule.getUniformIconSize();
                }
                ibm = createIconBitmap(resId, tintColor, iconWidth, iconHeight, newIconSize);
            }

            // If the resource gave no bitmap, control falls through to return null.
            if (ibm != null) {
                MarkerIcon result = new MarkerIcon(1);
                result.bitmap           = ibm;
                result.highlightBitmap  = ibm;
                result.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(ibm);
                result.width            = ibm.getWidth();
                result.height           = ibm.getHeight();
                result.anchorX          = anchorX;
                result.anchorY          = anchorY;
                return result;
            }

        } else if (showLabel) {

            // Label-only markers are centred on the position.
            Bitmap labelBm = LabelBitmapRenderer.renderLabel(displayRuleLabel, null);
            MarkerIcon result = new MarkerIcon(2);
            result.bitmap           = labelBm;
            result.highlightBitmap  = null;
            result.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(labelBm);
            result.width            = labelBm.getWidth();
            result.height           = labelBm.getHeight();
            result.anchorX          = 0.5f;
            result.anchorY          = 0.5f;
            return result;

        }

        return null;
    }

    /**
     * Types 0 and 1 use the stored anchor, type 2 is centred, and any other type only gets the
     * descriptor.
     */
    public static void applyAnchor(Marker writeMarker, MarkerIcon mi) {
        // The descriptor is set for every type, and for types 0 to 2 the info window sits at the
        // top edge, horizontally at the anchor.
        writeMarker.setIcon(mi.bitmapDescriptor);
        final int type = mi.type;
        if (type == 0 || type == 1) {
            writeMarker.setAnchor(mi.anchorX, mi.anchorY);
            writeMarker.setInfoWindowAnchor(mi.anchorX, 0f);
        } else if (type == 2) {
            writeMarker.setAnchor(0.5f, 0.5f);
            writeMarker.setInfoWindowAnchor(0.5f, 0f);
        }
    }

    public static MarkerOptions createMarkerOptions(MarkerIcon mi, MPLocation mpLoc) {
        MarkerOptions options = new MarkerOptions();
        // Without a location view or its marker, the options come back blank, with no icon or
        // position.
        LocationView locView = mpLoc.locationView;

        if (locView == null) {
            return options;
        }

        if (locView.marker == null) {
            return options;
        }

        // The icon comes from the location view's existing marker, not from mi, which supplies
        // only the type and the anchors.
        options.icon(locView.marker.bitmapDescriptor);
        options.position(mpLoc.getLatLng());
        options.title(mpLoc.getName());
        // Markers built from these options start hidden.
        options.visible(false);

        final int type = mi.type;
        if (type == 0 || type == 1) {
            options.anchor(mi.anchorX, mi.anchorY);
            options.infoWindowAnchor(mi.anchorX, 0.0f);
        } else if (type == 2) {
            options.anchor(0.5f, 0.5f);
            options.infoWindowAnchor(0.5f, 0.0f);
        }

        return options;
    }

    public static Bitmap scaleBitmap(Bitmap bm, int orgWidth, int orgHeight, int iconWidth, int iconHeight, boolean newIconSize) {
        Bitmap result = bm;
        int dw = iconWidth - orgWidth;
        int dh = iconHeight - orgHeight;

        // Differences of at most 2 pixels on both sides keep the original bitmap. Example: 47x46
        // to 48x48 gives dw 1 and dh 2, so bm itself is returned.
        if (2 < dw || -2 > dw || 2 < dh || -2 > dh) {
            if (iconWidth != orgWidth || iconHeight != orgHeight) {
                if (newIconSize) {
                    // The halved differences choose which side to keep, and equal halves scale to
                    // the exact box. Example with newIconSize and a 48x48 target: 100x50 gives -26
                    // and -1, so height becomes 50/100*48 = 24 and the result is 48x24.
                    int idw = dw >> 1;
                    int idh = dh >> 1;
                    if (idw != idh) {
                        if (idw < idh) {
                            // Keep width and adjust height to maintain aspect ratio
                            iconHeight = (int) (orgHeight / (orgWidth * 1.0f) * iconWidth);
                        } else {
                            // Keep height and adjust width to maintain aspect ratio
                            iconWidth = (int) (orgWidth / (orgHeight * 1.0f) * iconHeight);
                        }
                    }
                }
                // Filtering is on for the scaled copy, and the input bitmap is not recycled.
                result = Bitmap.createScaledBitmap(result, iconWidth, iconHeight, true);
            }
        }

        return result;
    }

    /**
     * Typeface, text colour and the shadow flag are plain static fields with no synchronization,
     * shared by every caller in the process.
     */
    public static void setTypeface(Typeface typeface) {
        MarkerIconFactory.typeface = typeface;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static void setTextColor(int textColor) {
        MarkerIconFactory.textColor = textColor;
    }

    public static boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public static void setShadowEnabled(boolean shadowEnabled) {
        MarkerIconFactory.shadowEnabled = shadowEnabled;
    }

    /**
     * Decodes with default options, and BitmapFactory returns null when the stream holds no
     * decodable image.
     */
    public static Bitmap decodeStream(InputStream is, String url) {
        if (RegexPatterns.scaleParamPattern.matcher(url).matches()) {
            return BitmapFactory.decodeStream(is);
        }

        return BitmapFactory.decodeStream(is);
    }

    /**
     * Uses the same source choice as createMarkerInfo, location icon info over the display rule,
     * but ignores visibility, anchors and labels and returns only the icon bitmap. That can be
     * null when createIconBitmap has no context.
     */
    public static Bitmap createLocationIcon(LocationDisplayRule locationDisplayRule, MPLocation mpLoc, boolean forGoogle) {
        Bitmap bm;

        boolean iconIsDrawable = false;

        boolean newIconSize = false;

        boolean resIconAVectorIcon = false;
        int     resId              = 0;

        int iconWidth  = 0;
        int iconHeight = 0;

        int tintColor = 0;

        bm = null;

        // Use the location's icon info when it is set, otherwise the display rule
        MPIconInfo iconInfo = mpLoc != null && !forGoogle ? mpLoc.iconInfo : null;
        if (iconInfo != null && !iconInfo.hasContent()) {
            iconIsDrawable     = iconInfo.hasFlags(24);
            resId              = iconInfo.iconId;
            resIconAVectorIcon = iconInfo.hasFlags(16);
            bm                 = iconIsDrawable ? null : iconInfo.bitmap;

            int offsetX = iconInfo.offsetX;
            int offsetY = iconInfo.offsetY;

            newIconSize = offsetX == 0 && offsetY == 0;
            if (newIconSize) {
                offsetX = offsetY = LocationDisplayRule.getUniformIconSize();
            }

            iconWidth  = offsetX;
            iconHeight = offsetY;

            if (iconIsDrawable || resIconAVectorIcon) {
                if (iconInfo.hasFlags(128)) {
                    tintColor = iconInfo.rotation;
                }
            }

        } else {

            iconIsDrawable     = locationDisplayRule.isIconADrawable();
            resIconAVectorIcon = locationDisplayRule.isIconAVectorDrawable();
            resId              = locationDisplayRule.getIconResourceId();
            bm                 = iconIsDrawable ? null : locationDisplayRule.getIcon();
            iconWidth          = locationDisplayRule.getIconWidth();
            iconHeight         = locationDisplayRule.getIconHeight();

            newIconSize = iconWidth == 0 && iconHeight == 0;
            if (newIconSize) {
                iconWidth = iconHeight = LocationDisplayRule.getUniformIconSize();
            }

            tintColor = locationDisplayRule.getIconTintColor();

        }

        Bitmap result;
        // A stored bitmap wins; otherwise the resource is drawn at the computed size and tint.
        if (bm != null) {
            result = scaleBitmap(bm, bm.getWidth(), bm.getHeight(), iconWidth, iconHeight, newIconSize);
        } else {
            result = createIconBitmap(resId, tintColor, iconWidth, iconHeight, newIconSize);
        }

        return result;
    }
}

package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quadarix.mapssdk.errors.QuadaRixException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines how to display locations on the map.
 */
public final class LocationDisplayRule {

    public static final String TAG = "LocationDisplayRule";

    public static final int DEFAULT_MARKER_LABEL_LENGTH_NO_CAP = 0; // no truncation

    public static final float DEFAULT_MARKER_ICON_ANCHOR_U = 0.5f;
    public static final float DEFAULT_MARKER_ICON_ANCHOR_V = 0.5f;

    public static final String DEFAULT_POI_LABEL_TEMPLATE = "{{name}}";

    /**
     * The default uniform icon size, in dp
     */
    public static final int DEFAULT_ICON_UNIFORM_SIZE_IN_DP = 20;

    /**
     * The default icon scale factor
     */
    public static final float DEFAULT_ICON_SCALE = 1.0f;

    /**
     * The minimum zoom level to show default Locations from.
     */
    public static final float DEFAULT_MIN_ZOOM = 0;

    /**
     * The maximum zoom level to show default Locations to.
     */
    public static final float DEFAULT_MAX_ZOOM = 21f;


    /**
     * The clustering identifier, negative when not set.
     */
    public int clusteringId = -1;

    /**
     * The location cluster id taken from the builder.
     */
    public int locationClusterId;

    /**
     * The display rank of the rule.
     */
    public int displayRank;

    /**
     * The name of the location display rule
     */
    public String name = "";

    /**
     * The zoom level on which Location should become visible.
     */
    public float zoomLevelOn = DEFAULT_MIN_ZOOM;
    /**
     * The zoom level on which Location should become hidden.
     */
    public float zoomLevelOff = DEFAULT_MAX_ZOOM;

    /**
     * The runtime display flags for the location.
     * Bits: 2 visible, 4 show label, 8 show icon, 0x800 tint color, 0x1000 rule icon.
     */
    @RuntimeFlags
    public int flags = 2;

    /**
     * The POI label template
     */
    public String labelTemplate = DEFAULT_POI_LABEL_TEMPLATE;

    /**
     * The URL for the icon.
     */
    public String iconUrl = null;

    /**
     * The location local icon info.
     */
    public MPIconInfo iconInfo = null;

    /**
     * The polygon display rule.
     */
    public PolygonDisplayRule polygonDisplayRule;

    /**
     * The maximum character length to show in location labels.
     */
    public int labelMaxCharLength;

    /**
     * -1 means not yet computed. getUniformIconSize converts the dp default to pixels on first
     * read.
     */
    private static int uniformIconSize = -1;
    /**
     * Shared by all rules. It starts at 0 and changes only through setClusterId.
     */
    private static int clusterId;
    /**
     * The label length limit used by rules that set none; 0 means no truncation.
     */
    private static int defaultLabelMaxCharLength = DEFAULT_MARKER_LABEL_LENGTH_NO_CAP;

    //...............................................................
    // Constructors
    public LocationDisplayRule() {
    }

    public LocationDisplayRule(String name, LocationDisplayRule displayRule) {
        this();
        // The empty-name check runs only in developer mode. A null name throws
        // NullPointerException in every mode because of trim().
        if (dbglog.isDeveloperMode() && name.trim().isEmpty()) {
            throw new IllegalArgumentException(dbglog.GENERAL_TAG + TAG + " Error: provided name can't be an empty string");
        }

        this.name = name.trim() + "";
        this.zoomLevelOn = displayRule.zoomLevelOn;
        this.zoomLevelOff = displayRule.zoomLevelOff;
        this.iconUrl = displayRule.iconUrl;
        this.labelTemplate = displayRule.labelTemplate;
        this.polygonDisplayRule = displayRule.getPolygonDisplayRule();
        this.flags = displayRule.flags;
        // This shares the source rule's MPIconInfo object instead of copying it, so a change made
        // through either rule shows in both.
        this.iconInfo = displayRule.iconInfo;
        this.labelMaxCharLength = displayRule.labelMaxCharLength;

        // Zoom order is checked only in developer mode. Elsewhere zoomLevelOn greater than
        // zoomLevelOff is accepted, and then isVisibleAtZoom can never be true.
        if (dbglog.isDeveloperMode()) {
            validateZoomLevels();
        }
    }

    /**
     * Constructor used by {@link Builder} for creating, assembling a new LocationDisplayRule
     */
    public LocationDisplayRule(LocationDisplayRule.Builder builder) {
        // clusteringId is not taken from the builder and stays -1. The builder's clusterId goes to
        // locationClusterId instead.
        this();
        this.name = builder.name;
        this.flags = builder.flags;
        this.zoomLevelOn = builder.zoomLevelOn;
        this.zoomLevelOff = builder.zoomLevelOff;
        this.labelTemplate = builder.labelTemplate;
        this.polygonDisplayRule = builder.polygonDisplayRule;
        this.iconUrl = builder.iconUrl;
        this.iconInfo = builder.iconInfo;
        this.labelMaxCharLength = builder.labelMaxCharLength;
        this.locationClusterId = builder.clusterId;
        this.displayRank = builder.displayRank;

        if (dbglog.isDeveloperMode()) {
            validateZoomLevels();
        }
    }

    /**
     * The zoom range, icon URL, label template and polygon rule come from rule. Only flags come
     * from displayRule, and icon info comes from loc.
     */
    public LocationDisplayRule(String name, LocationDisplayRule displayRule, DisplayRule rule, MPLocation loc) {
        this();
        if (dbglog.isDeveloperMode() && name.trim().isEmpty()) {
            throw new IllegalArgumentException(dbglog.GENERAL_TAG + TAG + " Error: provided name can't be an empty string");
        }

        this.name = name.trim() + "";
        this.zoomLevelOn = rule.zoomFrom;
        this.zoomLevelOff = rule.zoomTo;
        this.iconUrl = rule.getIconUrl();
        this.labelTemplate = rule.label;
        this.polygonDisplayRule = rule.getPolygonDisplayRule();
        this.flags = displayRule.flags;

        // A null label-visible value keeps the label bit 4 inherited from displayRule's flags.
        if (rule.getLabelVisible() != null) {
            if (rule.getLabelVisible()) {
                addFlags(4);
            } else {
                removeFlags(4);
            }
        }
        // The icon-visible value drives the overall visibility bit 2, not the icon bit 8. A null
        // value leaves the inherited bit alone.
        if (rule.getIconVisible() != null) {
            setVisible(rule.getIconVisible());
        }

        // Shared with loc, not copied.
        this.iconInfo = loc.iconInfo;
        if (dbglog.isDeveloperMode()) {
            validateZoomLevels();
        }
    }


    //...............................................................
    // Runtime flags
    @Retention(RetentionPolicy.SOURCE)
    public @interface RuntimeFlags {
    }


    //...............................................................
    // Accessors
    public final boolean isVisibleAtZoom(float zoom) {
        // Both zoom bounds are inclusive. With zoomLevelOn 16 and zoomLevelOff 21, zoom 21 is
        // visible and 21.5 is not. A clear bit 2 hides the rule at every zoom.
        return ((this.flags & 2) != 0) &&
                (zoom >= this.zoomLevelOn) && (zoom <= this.zoomLevelOff);
    }

    /**
     * Gets the uniform icon size in pixels, computed from the default dp size on first use.
     */
    public static int getUniformIconSize() {
        if (uniformIconSize < 0) {
            uniformIconSize = DensityUtils.dpToPx(DEFAULT_ICON_UNIFORM_SIZE_IN_DP);
        }
        return uniformIconSize;
    }

    /**
     * Gets the shared cluster ID.
     */
    public static int getClusterId() {
        return clusterId;
    }

    /**
     * Sets the shared cluster ID.
     *
     * @return true if the value changed.
     */
    public static synchronized boolean setClusterId(int id) {
        // Synchronized so the compare and the write happen as one step. Returns false when the
        // value is unchanged.
        if (LocationDisplayRule.clusterId == id) {
            return false;
        }

        LocationDisplayRule.clusterId = id;

        return true;
    }

    /**
     * Set the uniform icon size, in dp. A size that is not positive falls back to the default size.
     *
     * @return true if the value changed.
     */
    public static synchronized boolean setUniformIconSize(int size) {
        // convert dp to pixels
        int pixelSize = DensityUtils.dpToPx(size);
        // This compares pixel values, so two dp sizes that map to the same pixel count report no
        // change.
        if (LocationDisplayRule.uniformIconSize == pixelSize) {
            return false; // the value is the same.
        }
        // if the uniform icon size is not positive, use a default value.
        LocationDisplayRule.uniformIconSize = pixelSize > 0 ? pixelSize : DensityUtils.dpToPx(DEFAULT_ICON_UNIFORM_SIZE_IN_DP);
        return true;
    }

    public static int getDefaultLabelMaxCharLength() {
        return defaultLabelMaxCharLength;
    }

    /**
     * @return true if the value changed.
     */
    public static synchronized boolean setDefaultLabelMaxCharLength(int length) {
        if (LocationDisplayRule.defaultLabelMaxCharLength == length) {
            return false;
        }
        LocationDisplayRule.defaultLabelMaxCharLength = length;
        return true;
    }

    //...............................................................
    // Methods
    public static String getLabelContent(final MPLocation location) {
        // A null location gives null content.
        String content = null;
        if (null != location) {
            content = location.getName();
        }
        return content;
    }

    public final void addFlags(@RuntimeFlags int flags) {
        this.flags |= flags;
    }

    public final void removeFlags(@RuntimeFlags int flags) {
        // Clears every bit that is set in the argument and leaves all other bits as they are.
        this.flags &= (~flags);
    }

    private void validateZoomLevels() {
        dbglog.Assert(zoomLevelOn <= zoomLevelOff, "ZoomLevelOn can't be smaller than ZoomLevelOff: "
                + "zOn=" + zoomLevelOn + ", " + "zOff=" + zoomLevelOff);
    }

    public final boolean hasTintColor() {
        return (flags & 0x800) != 0;
    }

    public final boolean hasIcon() {
        return (flags & 8) != 0;
    }

    public final boolean hasRuleIcon() {
        return (flags & 0x1000) != 0;
    }

    public final MPIconInfo getOrCreateIconInfo() {
        if (iconInfo == null) {
            iconInfo = new MPIconInfo();
        }
        return iconInfo;
    }

    public final boolean hasClusteringId() {
        return this.clusteringId >= 0;
    }

    /**
     * Returns true only when bit 2 actually changed, so callers can tell when nothing happened.
     */
    public final boolean setVisible(boolean visible) {
        boolean isVisible = isVisible();
        if (visible) {
            if (!isVisible) {
                addFlags(2);
                return true;
            }
        } else {
            if (isVisible) {
                removeFlags(2);
                return true;
            }
        }
        return false;
    }

    //...............................................................
    // Icon accessors
    /**
     * Gets the icon bitmap.
     */
    public final Bitmap getIcon() {
        return iconInfo != null ? iconInfo.bitmap : null;
    }

    /**
     * Gets the icon normalized anchor U value, where icon is expected to be anchored. 0 if no icon info is set.
     */
    public final float getIconAnchorU() {
        return iconInfo != null ? iconInfo.anchorX : 0.0f;
    }

    /**
     * Gets the icon normalized anchor V value, where icon is expected to be anchored. 0 if no icon info is set.
     */
    public final float getIconAnchorV() {
        return iconInfo != null ? iconInfo.anchorY : 0.0f;
    }

    /**
     * Gets the icon height.
     *
     * @return the icon height, as a measured value.
     */
    public final int getIconHeight() {
        return iconInfo != null ? iconInfo.offsetY : 0;
    }

    /**
     * Get the integer id from the icon resource, used as intermediary when resolving the icon to a drawable or bitmap
     *
     * @return The id of the resource or 0 if not set
     */
    public final int getIconResourceId() {
        return iconInfo != null ? iconInfo.iconId : 0;
    }

    /**
     * Get the icon tint color, if any
     *
     * @return the color value, 0 if none.
     */
    public final int getIconTintColor() {
        return iconInfo != null ? iconInfo.rotation : 0;
    }

    /**
     * Gets the icon width.
     *
     * @return the icon width, as a measured value.
     */
    public final int getIconWidth() {
        return iconInfo != null ? iconInfo.offsetX : 0;
    }

    /**
     * Get the maximum character length to show in location labels.
     */
    public final int getLabelMaxCharLength() {
        return labelMaxCharLength;
    }

    /**
     * The name of the location display rule
     */
    public final String getName() {
        return name;
    }

    /**
     * Get the POI Type Display Rule Label.
     */
    public final String getPoiTypeDisplayRuleLabel() {
        return labelTemplate;
    }

    /**
     * Get the {@link PolygonDisplayRule}.
     *
     * @return the {@link PolygonDisplayRule}, or null if none is set.
     */
    public final PolygonDisplayRule getPolygonDisplayRule() {
        return polygonDisplayRule;
    }

    /**
     * Determine if the label should be shown.
     *
     * @return true if showing, false otherwise.
     */
    public final boolean getShowLabel() {
        return (this.flags & 4) != 0;
    }

    /**
     * The zoom level on which Location should be hidden.
     *
     * @return the zoom level.
     */
    public final float getZoomLevelOff() {
        return zoomLevelOff;
    }

    /**
     * The zoom level on which Location should be seen.
     *
     * @return the zoom level.
     */
    public final float getZoomLevelOn() {
        return zoomLevelOn;
    }

    /**
     * Gets whether the icon size was set.
     *
     * @return true, if icon size for the location was set.
     */
    public final boolean hasIconSizeSet() {
        return iconInfo != null && iconInfo.hasFlags(32);
    }

    /**
     * Determine if current icon is a drawable/bitmap or not
     *
     * @return true if set and if its a drawable, false otherwise
     */
    public final boolean isIconADrawable() {
        return iconInfo != null && iconInfo.hasFlags(24);
    }

    /**
     * Determine if current icon is a vector drawable or not
     *
     * @return true if set and if its a drawable, false otherwise
     */
    public final boolean isIconAVectorDrawable() {
        return iconInfo != null && iconInfo.hasFlags(16);
    }

    /**
     * Determine if the {@link Location} label should be shown.
     *
     * @return true if showing, false otherwise.
     */
    public final boolean isShowLabel() {
        return ((this.flags & 4) != 0);
    }

    /**
     * Set the {@link PolygonDisplayRule}.
     */
    public final void setPolygonDisplayRule(PolygonDisplayRule polygonDisplayRule) {
        this.polygonDisplayRule = polygonDisplayRule;
    }

    /**
     * Determine if the {@link Location} is visible or not
     *
     * @return true if visible, false otherwise.
     */
    public final boolean isVisible() {
        return (this.flags & 2) != 0;
    }

    /**
     * The icon-visible value of a rule drives bit 2 (see the DisplayRule constructor).
     */
    public final boolean isIconHidden() {
        return (this.flags & 2) == 0;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    /**
     * Builder for creating a new instance of {@link LocationDisplayRule}.
     */
    public static final class Builder {

        public static final String TAG = "Builder";

        // setters already called, tracked in developer mode only.
        // Bits: 2 icon, 4 label, 16 visibility, 32 zoom on, 64 zoom off, 128 max label char length,
        // 256 label ellipsis, 512 label zoom from, 1024 label zoom to, 2048 tint color,
        // 4096 icon size, 8192 icon scale, 16384 icon anchor, 32768 cluster id, 65536 display rank
        public int declaredFlags;

        /**
         * These are the runtime flags carried into the built rule, and bit 2 starts set. They are
         * separate from declaredFlags: 4096 here is the rule-icon bit, while 4096 in declaredFlags
         * marks icon size.
         */
        @RuntimeFlags
        public int flags = 2;
        public boolean fromRule = false;
        public String name = "";
        public float zoomLevelOn = LocationDisplayRule.DEFAULT_MIN_ZOOM;
        public float zoomLevelOff = LocationDisplayRule.DEFAULT_MAX_ZOOM;
        public String labelTemplate = LocationDisplayRule.DEFAULT_POI_LABEL_TEMPLATE;
        // Either an icon URL or an MPIconInfo is set
        public String iconUrl;
        public MPIconInfo iconInfo = null;
        public int labelMaxCharLength;
        public PolygonDisplayRule polygonDisplayRule;
        public boolean labelEllipsis;
        public TextUtils.TruncateAt ellipsize;
        public int clusterId;
        public int displayRank;
        /**
         * Null means not set, and build treats a null showIcon or showLabel as show.
         */
        public Boolean showIcon;
        public Boolean showLabel;

        //...............................................................
        // Constructors, stringify
        public Builder() {
            super();
        }

        public Builder(String name) {
            this();
            String trimmedName = name.trim().toString();
            if (dbglog.isDeveloperMode() && trimmedName.isEmpty())
                throw new IllegalArgumentException(dbglog.GENERAL_TAG + TAG + " Error: provided name can't be an empty string");
            this.name = trimmedName + "";
        }

        /**
         * Field initializers still run here, so fields not copied below keep their defaults.
         * fromRule marks that the state started from an existing rule.
         */
        public Builder(String name, LocationDisplayRule copy) {
            String trimmedName = name.trim().toString();
            if (dbglog.isDeveloperMode() && trimmedName.isEmpty())
                throw new IllegalArgumentException(dbglog.GENERAL_TAG + TAG + " Error: provided name can't be an empty string");

            fromRule = true;
            this.name = trimmedName + "";
            this.zoomLevelOn = copy.zoomLevelOn;
            this.zoomLevelOff = copy.zoomLevelOff;

            // Only one icon source is copied. iconInfo wins, and iconUrl is read only when the
            // source has no icon info. The iconInfo object is shared with the source rule.
            if (null != copy.iconInfo) {
                this.iconInfo = copy.iconInfo;
            } else {
                this.iconUrl = null == copy.iconUrl ? null : copy.iconUrl;
            }

            this.labelMaxCharLength = copy.labelMaxCharLength;
            // A null template in the source falls back to the default template, so build can still
            // show a label.
            this.labelTemplate = null == copy.labelTemplate ? LocationDisplayRule.DEFAULT_POI_LABEL_TEMPLATE : copy.labelTemplate;
            // The copied flags include bits 8 and 4, but build clears and recomputes both.
            this.flags = copy.flags;
        }


        //...............................................................
        // Methods
        private void addFlags(@RuntimeFlags int flags) {
            this.flags |= flags;
        }

        public final void removeFlags(@RuntimeFlags int flags) {
            this.flags &= (~flags);
        }

        /**
         * Catches a second call to the same setter, but only in developer mode; outside it every
         * setter just overwrites. All icon setters share bit 2, so setting any two icons throws in
         * developer mode.
         */
        public final void markFlagSet(int flag) {
            if (dbglog.isDeveloperMode()) {
                if ((this.declaredFlags & flag) != 0) {
                    throwAlreadySet(flag);
                } else {
                    this.declaredFlags |= flag;
                }
            }
        }

        private MPIconInfo getOrCreateIconInfo() {
            if (iconInfo == null) {
                iconInfo = new MPIconInfo();
            }
            return iconInfo;
        }

        private static void throwAlreadySet(int flag) {
            String msg;

            // An unlisted flag still throws, with a generic message.
            switch (flag) {
                case 2:
                    msg = "Icon already set";
                    break;
                case 4:
                    msg = "Label already set";
                    break;
                case 16:
                    msg = "Visibility already set";
                    break;
                case 32:
                    msg = "Zoom On already set";
                    break;
                case 64:
                    msg = "Zoom Off already set";
                    break;
                case 128:
                    msg = "Max label char length already set";
                    break;
                case 512:
                    msg = "Label zoom from already set";
                    break;
                case 1024:
                    msg = "Label zoom to already set";
                    break;
                case 2048:
                    msg = "Tint color already set";
                    break;
                case 256:
                    msg = "Label ellipsis already set";
                    break;
                case 4096:
                    msg = "Icon size already set";
                    break;
                case 8192:
                    msg = "Icon scale already set";
                    break;
                case 16384:
                    msg = "Icon anchor already set";
                    break;

                case 32768:
                    msg = "Clustering id already set";
                    break;

                case 65536:
                    msg = "Display rank id alreay set";
                    break;

                default:
                    msg = "Unknown flag";
            }
            throw new QuadaRixException(dbglog.GENERAL_TAG + TAG + " - " + msg);
        }

        public final Builder setLabelMaxCharLength(int labelMaxCharLength) {
            this.labelMaxCharLength = labelMaxCharLength;
            markFlagSet(128);
            return this;
        }

        /**
         * Set the display rank of the rule.
         *
         * @param displayRank  The display rank
         * @return this
         */
        public final Builder setDisplayRank(int displayRank) {
            this.displayRank = displayRank;
            markFlagSet(65536);
            return this;
        }

        /**
         * Set the {@link TextUtils.TruncateAt} version of ellipisize
         */
        public final Builder setEllipsize(TextUtils.TruncateAt where) {
            // Not tracked through markFlagSet, so repeated calls simply overwrite.
            ellipsize = where;
            return this;
        }

        /**
         * Set POI type display rule label
         *
         * @param template The POI label template to set
         * @return this builder.
         */
        public final Builder setLabel(String template) {
            // Blank or whitespace-only text becomes null. A null template makes build leave the
            // label bit clear.
            if (null != template) {
                String labelTemplateAdj = template.trim();
                template = labelTemplateAdj.length() > 0 ? labelTemplateAdj : null;
            }
            this.labelTemplate = template;
            markFlagSet(4);
            return this;
        }

        public final Builder addLabelEllipsis(boolean ellipsis) {
            this.labelEllipsis = ellipsis;
            markFlagSet(256);
            return this;
        }

        /**
         * The {@link PolygonDisplayRule} to use for the generated LocationDisplayRule
         *
         * @param polygonDisplayRule  The rule to apply
         * @return this builder.
         */
        public final Builder setPolygonDisplayRule(PolygonDisplayRule polygonDisplayRule) {
            // Not tracked through markFlagSet, so repeated calls simply overwrite.
            this.polygonDisplayRule = polygonDisplayRule;
            return this;
        }

        /**
         * Set the anchor values for the marker icon.
         *
         * @param x the horizontal anchor
         * @param y the vertical anchor
         * @return this builder.
         */
        public final Builder setIconAnchor(float x, float y) {
            // Creates the icon info on first use, so the anchor can be set before any icon.
            this.getOrCreateIconInfo().setAnchor(x, y);
            markFlagSet(16384);
            return this;
        }

        public final Builder setLocationClusterId(int id) {
            this.clusterId = id;
            markFlagSet(32768);
            return this;
        }

        public final Builder setTint(int colorValue) {
            // Only declared bit 2048 is marked here. The runtime tint bit 0x800 is set by build,
            // and only when an iconUrl is present.
            this.getOrCreateIconInfo().setRotation(colorValue);
            markFlagSet(2048);
            return this;
        }

        /**
         * Set the icon to be displayed for the location.
         *
         * @param resourceId Identifier of the drawable resource
         * @return this builder.
         */
        public final Builder setBitmapDrawableIcon(int resourceId) {
            // Clearing the URL keeps build out of the URL branch. Runtime bit 0x1000 (rule icon)
            // is added, and declared bit 2 is marked, which every icon setter shares.
            this.getOrCreateIconInfo().setResourceId(resourceId);
            this.iconUrl = null;
            addFlags(4096);
            markFlagSet(2);
            return this;
        }

        /**
         * Set the icon to be displayed (as a {@link Bitmap}) for the location.
         *
         * @param bitmap The bitmap used for the icon.
         */
        public final Builder setBitmapIcon(Bitmap bitmap) {
            this.getOrCreateIconInfo().setBitmap(bitmap);
            this.iconUrl = null;
            addFlags(4096);
            markFlagSet(2);
            return this;
        }

        /**
         * Set the icon to be displayed for the location, from a vector drawable resource.
         *
         * @param resourceId Identifier of the vector drawable resource
         * @return this builder.
         */
        public final Builder setVectorDrawableIcon(int resourceId) {
            this.getOrCreateIconInfo().setIconId(resourceId);
            this.iconUrl = null;
            addFlags(4096);
            markFlagSet(2);
            return this;
        }

        /**
         * Set the icon to be displayed for the location, with a size.
         *
         * @param resourceId Identifier of the drawable resource
         * @param maxWidth   the icon width
         * @param maxHeight  the icon height
         * @return this builder.
         */
        public final Builder setBitmapDrawableIcon(int resourceId, int maxWidth, int maxHeight) {
            this.getOrCreateIconInfo().setResourceIdWithOffset(resourceId, maxWidth, maxHeight);
            this.iconUrl = null;
            addFlags(4096);
            markFlagSet(2);
            return this;
        }

        /**
         * Set the icon to be displayed (as a {@link Bitmap}) for the location, with a size.
         *
         * @param bitmap     The bitmap used for the icon.
         * @param maxWidth   the icon width
         * @param maxHeight  the icon height
         * @return this builder.
         */
        public final Builder setBitmapIcon(Bitmap bitmap, int maxWidth, int maxHeight) {
            this.getOrCreateIconInfo().setBitmapWithOffset(bitmap, maxWidth, maxHeight);
            this.iconUrl = null;
            addFlags(4096);
            markFlagSet(2);
            return this;
        }

        /**
         * Set the icon to be displayed for the location, from a vector drawable resource, with a size.
         *
         * @param resourceId Identifier of the vector drawable resource
         * @param maxWidth   the icon width
         * @param maxHeight  the icon height
         * @return this builder.
         */
        public final Builder setVectorDrawableIcon(int resourceId, int maxWidth, int maxHeight) {
            this.getOrCreateIconInfo().setIconIdWithOffset(resourceId, maxWidth, maxHeight);
            this.iconUrl = null;
            addFlags(4096);
            markFlagSet(2);
            return this;
        }

        /**
         * Set visibility of the location.
         *
         * @param visible The visible state of the location
         * @return this builder.
         */
        public final Builder setVisible(boolean visible) {
            // build may still clear bit 2 afterwards when neither a label nor an icon ends up
            // shown.
            if (visible) {
                addFlags(2);
            } else {
                removeFlags(2);
            }
            markFlagSet(16);
            return this;
        }

        /**
         * Set the max zoom level the location will be displayed.
         *
         * @param zoomLevel The ending zoom level when the location should be hidden (not displayed).
         */
        public final Builder setZoomLevelOff(float zoomLevel) {
            this.zoomLevelOff = zoomLevel;
            markFlagSet(64);
            return this;
        }

        /**
         * Set the zoom level the location will be displayed.
         *
         * @param zoomLevel The starting zoom level when the location should be shown (displayed).
         */
        public final Builder setZoomLevelOn(float zoomLevel) {
            this.zoomLevelOn = zoomLevel;
            markFlagSet(32);
            return this;
        }

        /**
         * Not tracked through markFlagSet. A null value (never set) is treated as show by build.
         */
        public final Builder setShowLabel(boolean showLabel) {
            this.showLabel = showLabel;
            return this;
        }

        /**
         * Not tracked through markFlagSet. A null value (never set) is treated as show by build.
         */
        public final Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        /**
         * Recomputes icon bit 8 and label bit 4 from the builder's state, so copied or earlier
         * values of these bits do not carry over. It changes this builder's own flags and icon
         * info, and the built rule shares that icon info object.
         */
        public final LocationDisplayRule build() {
            /*
             *  --- Validation ---
             */
            final boolean hasIconUrl = null != iconUrl;
            final boolean hasIconInfo = (null != iconInfo && !(iconInfo.hasContent()));
            if (dbglog.isDeveloperMode()) {
                if (hasIconUrl && hasIconInfo) {
                    dbglog.LogW(TAG, "ERROR: Multiple icons set");
                }
            }

            // resolve icon state
            removeFlags(8);

            // 6152 is 0x1808: icon bit 8, tint bit 0x800 and rule-icon bit 0x1000. When showIcon
            // is false only 6144 (0x1800) is added, which leaves bit 8 clear.
            if (hasIconUrl) {
                // show icon unless explicitly disabled; a placeholder bitmap is used until the URL is loaded
                if (null == showIcon || showIcon) {
                    MPIconInfo ii = getOrCreateIconInfo();
                    // Loaded on first need, then reused by later builds.
                    if (MarkerIcon.placeholderBitmap == null) {
                        MarkerIcon.loadPlaceholder();
                    }
                    ii.setBitmap(MarkerIcon.placeholderBitmap);
                    addFlags(6152);
                } else {
                    addFlags(6144);
                }
            } else if (hasIconInfo) {
                // 4104 is 0x1008: icon bit 8 plus rule-icon bit 0x1000.
                addFlags(4104);
            }

            // Show label --- either found from copy, or explicitly set
            removeFlags(4);
            // A null showLabel counts as show. A null template hides the label whatever showLabel
            // says.
            if (null != labelTemplate) {
                if (null == showLabel || showLabel) {
                    addFlags(4);
                }
            }

            // neither label nor icon shown: hide
            if (0 == (flags & (4 | 8))) {
                // This overrides an earlier setVisible(true). For example, setLabel("") with no
                // icon leaves flags & 12 at 0, so the rule is built hidden.
                removeFlags(2);
            }

            dbglog.isDeveloperMode();
            return new LocationDisplayRule(this);
        }

        //...............................................................
        // Overrides
        @Override
        public final String toString() {
            return super.toString();
        }
    }
}

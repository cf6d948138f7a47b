/*
 * Keeps one map marker in step with a location's display state, and queues changes when they can't
 * be applied to the marker yet. The constructor records facts about the source location as bits in
 * parentLocationProps. After that, setters either act on the marker right away (on the main
 * thread, with a delegate present) or set bits in deferredChanges, runtimeStatus or pendingOpacity
 * for a later pass to apply. propertyFlags mirrors what has actually been applied, such as
 * visibility, info window, tint or highlight. Display rules arrive through applyDisplayRule, which
 * stores the rule, rebuilds the icon and marks a rule reload and position refresh.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.Marker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
* Wraps the map marker that represents a location.
*/
public class LocationView {
    public static final String TAG = "LocationView";
    public static int sequence;

    public    int                 level;
    public    String              label;
    public    LocationDisplayRule displayRule;
    public    LocationDisplayRule parentRule;
    public    int                 floorIndex;    // Integer.MAX_VALUE is our "no floor" option
    /**
     * Percent scale: 100 at construction, turned into a 0..1 marker alpha by multiplying by 0.01
     * when applied.
     */
    public    byte                opacity;
    public    android.graphics.Point anchorPoint;
    public    int                 pendingIndex;
    public    MarkerIcon          marker;
    /**
     * While null, visibility, opacity and info-window requests are stored as pending state instead
     * of being applied; release() returns it to null.
     */
    public    Marker              delegate;

    /**
     * Only the FLAG_ENABLED bit is used, set or cleared by setEnabledFlag to hold the requested
     * visibility until it can be applied.
     */
    public    int                 runtimeStatus;
    /**
     * Holds a queued value only while FLAG_HAS_OPACITY is set in deferredChanges.
     */
    public    byte                pendingOpacity;
    /**
     * Bits are set once by the constructor from the source location, and the exported form shows
     * the value in hex with names for the mapped bits.
     */
    @MPAnnotations.ExportedProperty(
            flagMapping = { @MPAnnotations.FlagToString(equals = FLAG_HAS_FLOOR_INDEX, mask = FLAG_HAS_FLOOR_INDEX, name = "PARENT_LOCATION_PROPS_HAS_FLOOR"),
                    @MPAnnotations.FlagToString(equals = FLAG_IS_OUTSIDE, mask = FLAG_IS_OUTSIDE, name = "PARENT_LOCATION_PROPS_IS_OUTSIDE"),
                    @MPAnnotations.FlagToString(equals = FLAG_HAS_BUILDING_CATEGORY, mask = FLAG_HAS_BUILDING_CATEGORY, name = "PARENT_LOCATION_PROPS_HAS_BUILDING_CATEGORY"),
                    @MPAnnotations.FlagToString(equals = FLAG_HAS_CMS_RULE, mask = FLAG_HAS_CMS_RULE, name = "PARENT_LOCATION_PROPS_HAS_CMS_DISPLAY_RULE"),
                    @MPAnnotations.FlagToString(equals = FLAG_HAS_CUSTOM_ICON_INFO, mask = FLAG_HAS_CUSTOM_ICON_INFO, name = "PARENT_LOCATION_PROPS_HAS_CUSTOM_ICON_INFO") },
            formatToHexString = true  )
    public    int                 parentLocationProps;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParentLocationProperties {}
    private static final int                FLAG_HAS_FLOOR_INDEX          = 1<<2;
    private static final int                FLAG_IS_OUTSIDE               = 1<<3;
    private static final int                FLAG_HAS_BUILDING_CATEGORY    = 1<<4;
    private static final int                FLAG_HAS_CMS_RULE             = 1<<5;
    private static final int                FLAG_HAS_CMS_ICON_INFO        = 1<<6;
    private static final int                FLAG_HAS_CUSTOM_ICON_INFO     = 1<<8;

    /**
     * State change flags to be used to defer updates.
     * The same flags are cleared once an update has been applied.
     */
    private static final int                FLAG_ENABLED                   = 1;
    private static final int                FLAG_HAS_OPACITY               = 1<<1;
    private static final int                FLAG_RELOAD_RULE               = 1<<2;
    private static final int                FLAG_REFRESH_POSITION          = 1<<5;
    private static final int                FLAG_HIDE_INFO_WINDOW          = 1<<7;
    private static final int                FLAG_SHOW_INFO_WINDOW          = 1<<8;
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeferredChangesFlags {}
    /**
     * Bits from the deferred-change constants mark work not yet applied; for example,
     * FLAG_HAS_OPACITY stays set after setPendingOpacity until applyOrQueueOpacity runs with a
     * delegate.
     */
    public                  int                   deferredChanges;

    /**
     * Property flags describing the current marker state.
     */
    public                  int                   propertyFlags;
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeferredPropertyFlags {}
    private static final    int                   PROP_FLAG_ENABLED           = 1;
    private static final    int                   FLAG_HAS_DYNAMIC_TINT_COLOR = 1<<2;
    private static final    int                   FLAG_HAS_BUILTIN_ICON       = 1<<3;
    private static final    int                   FLAG_PARENT_VISIBLE         = 1<<4;
    private static final    int                   FLAG_INFO_WINDOW_SHOWN      = 1<<5;
    private static final    int                   FLAG_VISIBLE                = 1<<6;
    private static final    int                   FLAG_IS_HIGHLIGHTED         = 1<<7;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RuntimeStatusFlags {}

    /**
     * Constructs an instance of LocationView based on a <code>MPLocation</code> object.
     * @param loc a location object.
     */
    public LocationView(MPLocation loc) {
        floorIndex = Integer.MAX_VALUE;
        opacity = 100;
        level = loc.level;
        // -1 marks no pending index.
        pendingIndex = -1;
        // Exactly one of FLAG_HAS_FLOOR_INDEX or FLAG_IS_OUTSIDE is set; outside locations keep
        // the Integer.MAX_VALUE floor.
        if (loc.isInsideABuilding()) {
            floorIndex = loc.floorIndex;
            parentLocationProps |= FLAG_HAS_FLOOR_INDEX;
        } else {
            floorIndex = Integer.MAX_VALUE;
            parentLocationProps |= FLAG_IS_OUTSIDE;
        }

        if ((loc.flags & 0x80) != 0) {
            parentLocationProps |= FLAG_HAS_BUILDING_CATEGORY;
        }

        if (loc.hasCmsDisplayRule()) {
            parentLocationProps |= FLAG_HAS_CMS_RULE;
        }

        if ((loc.flags & 8) != 0) {
            // Bit 8 of loc.flags is copied into bit 0x80 of parentLocationProps.
            parentLocationProps |= 0x80;
        }

        if (loc.hasCmsIconInfo()) {
            parentLocationProps |= FLAG_HAS_CMS_ICON_INFO;
        }

        if (loc.iconInfo != null) {
            parentLocationProps |= FLAG_HAS_CUSTOM_ICON_INFO;
        }

        // Assigned rather than OR-ed, so FLAG_VISIBLE starts clear and isShown() is false until a
        // delegate is actually made visible.
        propertyFlags = FLAG_HAS_DYNAMIC_TINT_COLOR;
    }

    public final boolean isShown() {
        return (propertyFlags & FLAG_VISIBLE) != 0;
    }

    public final void addPropertyFlags(int flags) {
        propertyFlags |= flags;
    }

    private void clearPropertyFlags(int flags) {
        propertyFlags &= ~flags;
    }

    public final void markDeferredChange(int flags) {
        deferredChanges |= flags;
    }

    public final void clearDeferredChange(int flags) {
        deferredChanges &= ~flags;
    }

    public final boolean hasDeferredChange(int flags) {
        return (deferredChanges & flags) != 0;
    }

    /**
     * Reads the live marker state and updates FLAG_INFO_WINDOW_SHOWN to match it; the cached bit
     * itself is never returned. Without a delegate the result is false; off the main thread it
     * calls Preconditions.checkMainThread and, if that returns, reports false.
     */
    public final boolean isInfoWindowShown() {
        if (delegate != null) {
            if (SdkThreads.isMainThread()) {
                boolean shown = delegate.isInfoWindowShown();
                if (shown) {
                    addPropertyFlags(FLAG_INFO_WINDOW_SHOWN);
                    return true;
                } else {
                    clearPropertyFlags(FLAG_INFO_WINDOW_SHOWN);
                }
            } else {
                Preconditions.checkMainThread();
            }
        }
        return false;
    }

    public final void setVisible(boolean flag) {
        // Hiding something not shown is a no-op, so no deferred bit gets set for it.
        if (!isShown() && !flag) {
            return;
        }
        if (SdkThreads.isMainThread()) {
            if (delegate != null) {
                // Showing always goes through a hide-then-show even when already visible, e.g.
                // shown + setVisible(true) calls applyVisible(false) and then applyVisible(true);
                // hiding only acts when currently shown.
                boolean needsHide = isShown() != flag;
                if (needsHide || flag) {
                    if (flag) {
                        // Hide first, then show again
                        applyVisible(false);
                    }
                    applyVisible(flag);
                }
                clearDeferredChange(FLAG_ENABLED);
                return;
            }
            // On the main thread without a marker, and off the main thread, the request is only
            // recorded through runtimeStatus and FLAG_ENABLED.
            setEnabledFlag(flag);
            return;
        }
        setEnabledFlag(flag); //set this through the props flags
    }

    private void applyVisible(boolean flag) {
        if (delegate != null) {
            // Sync the marker delegate state first, then our own flags.
            delegate.setVisible(flag);
            if (flag) {
                addPropertyFlags(FLAG_VISIBLE);
            } else {
                clearPropertyFlags(FLAG_VISIBLE);
            }
            // The pending enable request counts as satisfied once the delegate has been updated
            // directly.
            clearDeferredChange(FLAG_ENABLED);
        }
    }

    public final void setHighlighted(boolean val) {
        if (val) {
            addPropertyFlags(FLAG_IS_HIGHLIGHTED);
        } else {
            clearPropertyFlags(FLAG_IS_HIGHLIGHTED);
        }
    }

    public final void applyOrQueueOpacity(byte value) {
        if (delegate != null) {
            // Skips the marker call when unchanged; e.g. value 50 sets alpha 0.5f and stores 50,
            // and a second call with 50 only clears the deferred bit.
            if (value != opacity) {
                delegate.setAlpha(value * 0.01f);
                opacity = value;
            }
            clearDeferredChange(FLAG_HAS_OPACITY);
        } else {
            setPendingOpacity(value);
        }
    }

    /**
     * Returns true only when the value differs from the applied opacity. Queuing the current value
     * clears any queued opacity.
     */
    public final boolean setPendingOpacity(byte opacity) {
        if (opacity != this.opacity) {
            this.pendingOpacity = opacity;
            markDeferredChange(FLAG_HAS_OPACITY);
            return true;
        } else {
            clearDeferredChange(FLAG_HAS_OPACITY);
            return false;
        }
    }

    /**
     * Always returns true and always marks FLAG_ENABLED deferred, even if runtimeStatus already
     * held the same value.
     */
    public final boolean setEnabledFlag(boolean enabled) {
        if (enabled) {
            runtimeStatus |= FLAG_ENABLED;
        } else {
            runtimeStatus &= ~FLAG_ENABLED;
        }
        markDeferredChange(FLAG_ENABLED);
        return true;
    }

    /**
     * Nothing is applied here; showing or hiding the info window is only flagged for a later pass.
     */
    public final boolean setActiveState(boolean state) {
        markDeferredChange(state ? FLAG_SHOW_INFO_WINDOW : FLAG_HIDE_INFO_WINDOW);
        return true;
    }

    /**
     * Without a marker this does nothing. Off the main thread the work becomes a deferred hide.
     */
    public final void hideInfoWindow() {
        if (delegate != null) {
            if (SdkThreads.isMainThread()) {
                delegate.hideInfoWindow();
                clearPropertyFlags(FLAG_INFO_WINDOW_SHOWN);
            } else {
                setActiveState(false);
            }
        }
    }

    public final void setDisplayRuleForLocation(LocationDisplayRule rule, MPLocation location, boolean recreate) {
        applyDisplayRule(rule, location, null, recreate);
    }

    /**
     * rule must be non-null, since it is dereferenced before any check. When location is present,
     * its name and external id replace the title argument, and its ignoresTintColor can turn tint
     * off even if the rule has one.
     */
    private void applyDisplayRule(LocationDisplayRule rule, MPLocation location, String title, boolean recreate) {
        boolean hasLocation = location != null;
        boolean hasTintColor = rule.hasTintColor();
        // True when the rule has an icon or its icon isn't hidden, so only a rule with no icon
        // that is also hidden leaves the current marker icon in place.
        boolean hasIconOverride = rule.hasIcon() || !rule.isIconHidden();
        String externalId = null;

        if (hasLocation) {
            title = location.getName();
            externalId = location.getExternalId();

            hasTintColor = !location.ignoresTintColor() && hasTintColor;
        }

        // Marked on every call, whether or not the icon is rebuilt.
        markDeferredChange(FLAG_RELOAD_RULE|FLAG_REFRESH_POSITION);
        // Stored as parentRule, which getEffectiveRule prefers over displayRule.
        parentRule = rule;

        // The two icon bits are kept mutually exclusive: a tinted rule clears
        // FLAG_HAS_BUILTIN_ICON, and an untinted one sets it.
        if (hasTintColor) {
            addPropertyFlags(FLAG_HAS_DYNAMIC_TINT_COLOR);
            clearPropertyFlags(FLAG_HAS_BUILTIN_ICON);
        } else {
            clearPropertyFlags(FLAG_HAS_DYNAMIC_TINT_COLOR);
            addPropertyFlags(FLAG_HAS_BUILTIN_ICON);
        }

        if (hasIconOverride) {
            // Build the marker icon for this rule
            marker = MarkerIconFactory.createMarkerInfo(rule, location, title, externalId, recreate);
        }
    }

    public final void setDisplayRuleWithName(LocationDisplayRule rule, String title) {
        // With no location, the given title is used and externalId stays null; recreate is always
        // false on this path.
        applyDisplayRule(rule, null, title, false);
    }

    /**
     * Only a change in the parent flag acts. Becoming visible shows the view, and becoming hidden
     * queues a position refresh. After that the info window is always shown or hidden.
     */
    public final void applyParentState(boolean visible, boolean infoWindowVisible) {

        boolean wasVisible = (propertyFlags & FLAG_PARENT_VISIBLE) != 0;

        if (visible) {
            if (!wasVisible) {
                addPropertyFlags(FLAG_PARENT_VISIBLE);
                // Goes through setVisible, so on the main thread with a delegate the marker is
                // hidden and reshown.
                setVisible(true);
            }
        } else {
            if (wasVisible) {
                clearPropertyFlags(FLAG_PARENT_VISIBLE);
                // Hiding through the parent doesn't touch the marker's own visibility; it only
                // clears the parent bit and queues a position refresh.
                markDeferredChange(FLAG_REFRESH_POSITION);
            }
        }

        if (infoWindowVisible) {
            showInfoWindow();
        } else {
            hideInfoWindow();
        }
    }

    /**
     * Counterpart of hideInfoWindow: off the main thread it queues showing instead.
     */
    public final void showInfoWindow() {
        if (delegate != null) {
            if (SdkThreads.isMainThread()) {
                delegate.showInfoWindow();
                addPropertyFlags(FLAG_INFO_WINDOW_SHOWN);
            } else {
                setActiveState(true);
            }
        }
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * Returns the rule last given to applyDisplayRule if there is one, otherwise displayRule,
     * otherwise null.
     */
    public final LocationDisplayRule getEffectiveRule() {
        if (parentRule != null) {
            return parentRule;
        } else if (displayRule != null) {
            return displayRule;
        } else {
            return null;
        }
    }

    public final void release() {
        // Acts only when a marker exists, so calling it twice is harmless. Clearing delegate
        // afterwards makes later setters queue their changes instead of using the removed marker.
        if (delegate != null) {
            clearPropertyFlags(PROP_FLAG_ENABLED);
            clearDeferredChange(0x40);
            delegate.remove();
            delegate = null;
        }
    }
}

package com.quadarix.mapssdk;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.quadarix.mapssdk.errors.MIError;

import java.util.ArrayList;
import java.util.List;

/**
 * Class handling the loading of Icons from the Location object's DisplayRule.
 */
public final class LocationIconManager {

    public static final String TAG = "as";

    public static final int errorIconResId = R.drawable.misdk_ic_error_24dp;

    // Instances
    @SuppressLint("StaticFieldLeak")
    private static volatile LocationIconManager instance = null;
    private LocationIconManager() { }

    public List<List<String>> pendingBatches = new ArrayList<>();
    public List<String> pendingIds = new ArrayList<>();

    private long lastLoadTime = 0;
    private long lastUpdateTime = 0;

    // Get the current singleton instance or create one
    public static LocationIconManager getInstance() {
        if (instance == null) {
            synchronized (LocationIconManager.class) {
                if (instance == null) {
                    instance = new LocationIconManager();
                }
            }
        }

        return instance;
    }

    /**
     * Resolve and apply the advanced icon for the given MPLocation passed in the argument.
     * The icon image is loaded asynchronously; once it has been applied, a render request is sent to the map controller.
     *
     * @param location The MPLocation object to set the advanced icon on
     * @param mapController the MapController that manages map rendering updates.
     * @return true if an advanced icon was found and is being applied; false otherwise.
     */
    public static boolean resolveAdvancedIcon(MPLocation location, MapController mapController) {
        if (location == null) {
            if (dbglog.isDeveloperMode())
                dbglog.LogI(TAG, "resolveLocationAdvancedIcon location is null : returning false");
            return false;
        }

        DisplayRule displayRule = location.properties.displayRule;
        if (displayRule == null)
            return false;

        String key = location.getId();

        IconEntry entry = new IconEntry(key);
        float density;
        boolean hasImageSize = (location.iconFlags & 2) != 0;

        // Do we need to apply an image size?
        if (hasImageSize) {
            // Do we have an image size?
            if (displayRule.imageSize == null) {
                return false;
            }

            // A missing imageScale counts as 1. For example, size 24x24 with scale 1.5 and density
            // 2 gives 72x72 px; the (int) cast truncates.
            Float imageScale = (float) ((displayRule.imageScale == null) ? 1 : displayRule.imageScale);

            density = imageScale * DensityUtils.getDensity();

            entry.width = (int) (displayRule.imageSize.width * density);
            entry.height = (int) (displayRule.imageSize.height * density);
        } else {
            // A density of 0 only marks the unsized path; the entry's width and height are left
            // unset here.
            density = 0.0f;
        }

        String advancedIconPath = hasImageSize
                ? Utils.appendScale(displayRule.icon, density)
                : displayRule.icon;

        if (advancedIconPath == null) {
            advancedIconPath = "";
        }

        // The callback looks the location up again by id, so a location removed before the image
        // arrives is skipped.
        QuadaRix.getImageProvider().loadImageAsync(advancedIconPath, (Bitmap image, MIError error) -> applyIconToLocation(entry, mapController, image, error));

        return true;
    }

    private static void applyIconToLocation(IconEntry entry, MapController mapController, Bitmap image, MIError error)
    {
        if (entry == null)
            return;

        MPLocation loc = QuadaRix.getLocationById(entry.name);
        if (loc == null)
            return;

        // Only developer mode substitutes the error icon. Otherwise a missing image leads to the
        // fallback below.
        if (image == null) {
            int uniformIconSize = LocationDisplayRule.getUniformIconSize();
            if (dbglog.isDeveloperMode()) {
                image = MarkerIconFactory.createIconBitmap(errorIconResId, 0, uniformIconSize, uniformIconSize, true);
            }
        }

        if (image != null) {
            loc.setIcon(image, entry.width, entry.height);
            if (mapController != null)
                mapController.handleUpdateRequest(256);
        } else {
            // If the image is null, fall back to the default icon
            loc.properties.displayRule = null;
            loc.invalidate(1);
            loc.flags = (loc.flags & ~0x10);
            // ~0x17 clears bits 0x1, 0x2, 0x4 and 0x10, including the image-size bit 2 tested in
            // resolveAdvancedIcon.
            loc.iconFlags = (loc.iconFlags & ~0x17);
            if (loc.locationView != null)
                loc.locationView.parentLocationProps = (loc.locationView.parentLocationProps & ~0x60);
        }
    }
}

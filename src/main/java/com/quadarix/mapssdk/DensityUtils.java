package com.quadarix.mapssdk;

import android.content.Context;
import android.content.res.Resources;

/**
 * The display density (for dp to px) and the device language, from the app resources.
 */
public class DensityUtils {

    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public final Resources resources;

    public DensityUtils(Context context) {
        resources = context.getResources();
        refreshDensity();
    }

    /** Reads the density again, after a configuration change. */
    public void refreshDensity() {
        density = resources.getDisplayMetrics().density;
    }

    /** The language code of the device locale, e.g. "en". */
    public String getDeviceLanguage() {
        return resources.getConfiguration().getLocales().get(0).getLanguage();
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    public static float getDensity() {
        return density;
    }
}

/*
 * Holds app configuration deserialized by Gson: string settings, venue images, translations and
 * per-level menu entries, each under its JSON key. The constants name setting keys that callers
 * pass to getAppSetting or look up in getAppSettings. The maps are returned directly, so changes
 * made by callers are seen by every holder of this object.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class AppConfig implements MPModelBase {

    public static final String APP_SETTING_FEED_BACK_URL = "feedbackUrl";
    public static final String APP_SETTING_COUNTRY_CODE = "countryCode";
    public static final String APP_SETTING_DEFAULT_VENUE = "defaultVenue";
    public static final String APP_SETTING_POI_HIDE_ON_OVERLAP = "poiHideOnOverlap";
    public static final String APP_SETTING_POSITIONING_DISABLED = "positioningDisabled";
    public static final String APP_SETTING_TITLE = "title";
    public static final String APP_SETTING_POI_GROUPING = "poiGrouping";
    public static final String APP_SETTING_HIDE_FAB_BUTTON = "hideFabMenu";
    public static final String APP_SETTING_HIDE_TRAVEL_MODE_SELECTOR = "hideTravelModeSelector";

    @SerializedName("appSettings")
    private HashMap<String, String> appSettings;

    @SerializedName("venueImages")
    private HashMap<String, String> venueImages;

    @SerializedName("translations")
    private HashMap<String, String> translations;

    @SerializedName("menuInfo")
    private HashMap<String, ArrayList<MenuInfo>> menuInfo;

    /**
     * Guesses a type from the stored string: "true" or "false" in any case gives a Boolean, else
     * anything Float.parseFloat accepts gives a Float, else the string itself. For example "TRUE"
     * gives true, "12" gives 12.0f and "abc" gives "abc". A null or empty name or value returns
     * null, and appSettings must be non-null.
     */
    @Deprecated
    public Object getAppSetting(String appSettingName) {
        if (TextUtils.isEmpty(appSettingName)) return null;

        String settingAsString = appSettings.get(appSettingName);
        if (TextUtils.isEmpty(settingAsString)) return null;

        try {
            if ("true".equalsIgnoreCase(settingAsString) || "false".equalsIgnoreCase(settingAsString)) {
                return Boolean.parseBoolean(settingAsString);
            }
        } catch (Exception e) {
            // Do nothing.
        }

        try {
            return Float.parseFloat(settingAsString);
        } catch (Exception e) {
            // Do nothing.
        }

        return settingAsString;
    }

    public HashMap<String, String> getAppSettings() {
        return appSettings;
    }

    public ArrayList<MenuInfo> getMenuInfo(String levelName) {
        return levelName != null ? menuInfo.get(levelName) : null;
    }

    public HashMap<String, String> getTranslations() {
        return translations;
    }

    public HashMap<String, String> getVenueImages() {
        return venueImages;
    }

}

/*
 * Gson-mapped description of a solution: ids, names, languages, customer and module data, provider
 * settings and POI types, each read from the JSON key in its annotation. Getters hand back the
 * stored objects directly. parseMapClientUrl fills the map client URL template with a venue id and
 * a location id.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Solution implements MPModelBase {
    private static final String IMPLEMENTATION_TYPE_SANDBOX = "sandbox";
    private static final String IMPLEMENTATION_TYPE_DEVELOP = "develop";
    private static final String IMPLEMENTATION_TYPE_FULL_SCALE = "fullScale";
    private static final String IMPLEMENTATION_TYPE_POC = "poc";

    @SerializedName("id")
    public String mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("customerId")
    private String mCustomerId;

    @SerializedName("locationTemplate")
    private String mLocationTemplate;

    @SerializedName("mapClientUrl")
    private String mMapClientUrl;

    @SerializedName("availableLanguages")
    public List<String> mAvailableLanguages;

    @SerializedName("defaultLanguage")
    public String mDefaultLanguage;

    @SerializedName("implementationType")
    private String mImplementationType;

    @SerializedName("expirationDate")
    private String mExpirationDate;

    @SerializedName("modules")
    private List<String> mModules;

    /**
     * Stays 0 when the JSON has no minimumVersion key, because Gson leaves primitive fields at
     * their default.
     */
    @SerializedName("minimumVersion")
    private int mMinimumVersion;

    @SerializedName("whitelabel")
    public boolean mWhitelabel;

    /**
     * Nested map of string keys to raw values as Gson parsed them, with no typed model applied.
     */
    @SerializedName("positionProviderConfigs")
    private Map<String, Map<String, Object>> mPositionProviderConfigs;

    @SerializedName("types")
    private List<POIType> mTypes;

    public String getId() {
        return mId;
    }

    public String getDefaultLanguage() {
        return mDefaultLanguage;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public List<POIType> getTypes() {
        return mTypes;
    }

    public List<String> getAvailableLanguages() {
        return mAvailableLanguages;
    }

    public boolean hasLanguage(final String lang) {
        // A null language is rejected up front. Any other value must equal a list entry exactly,
        // since List.contains uses equals, so "EN" does not match "en".
        if (lang == null) return false;
        return  mAvailableLanguages.contains(lang);
    }

    public String getLocationTemplate() {
        return mLocationTemplate;
    }

    public String getMapClientUrl() {
        return mMapClientUrl;
    }

    public String getName() {
        return mName;
    }

    public Map<String, Map<String, Object>> getPositionProviderConfig() {
        return mPositionProviderConfigs;
    }

    public String parseMapClientUrl(final String venueId, final String locationId) {
        // Returns null unless a template is present and both ids are non-empty. TextUtils.isEmpty
        // treats null and "" alike, so a venueId of "" gives null.
        if (mMapClientUrl != null && !TextUtils.isEmpty(venueId) && !TextUtils.isEmpty(locationId)) {
            URITemplate template = new URITemplate(mMapClientUrl);
            HashMap<String, String> vars = new HashMap<>(2);
            vars.put("venueId", venueId);
            vars.put("locationId", locationId);
            return template.generate(vars);
        }
        return null;
    }
}

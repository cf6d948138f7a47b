/*
 * Persists SDK version details and per-API-key validity flags in private SharedPreferences. Every
 * write is queued as a task on one lazily created SerialExecutor instead of running on the calling
 * thread.
 */
package com.quadarix.mapssdk;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("WeakerAccess")
public final class SdkSettingsStore {
    private static final String PREFERENCES_NAME = "com.quadarix.mapssdk.SettingsSharedPreferences";
    private static final String PREFERENCE_SDK_VERSION = "MISDKVersion";
    private static final String PREFERENCE_SDK_VERSION_CODE = "MISDKVersionCode";
    private static final String API_KEY_VALIDITY_PREFERENCE = "APIKeyValidity_";

    public static SerialExecutor executor;

    public static void saveSdkVersion(final Context context, final String sdkVersion, final int sdkVersionCode) {
        getExecutor().execute(() -> {
            final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PREFERENCE_SDK_VERSION, sdkVersion);
            editor.putInt(PREFERENCE_SDK_VERSION_CODE, sdkVersionCode);
            editor.apply();
        });
    }

    public static void invalidateApiKey(final Context context, final String apiKey) {
        getExecutor().execute(() -> {
            final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            // Each API key gets its own flag, stored under the prefix followed by the key.
            final String key = API_KEY_VALIDITY_PREFERENCE + apiKey;
            // A missing flag reads as true, and false is written only while the flag is still
            // true, so repeated calls write once.
            final Boolean value = prefs.getBoolean(key, true);
            if (value) { // By default the value is assumed to be true
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(key, false);
                editor.apply();
            }
        });
    }

    /**
     * synchronized so that concurrent first calls share one executor instead of each creating its
     * own.
     */
    private static synchronized SerialExecutor getExecutor() {
        if (executor == null ) {
            executor = new SerialExecutor();
        }
        return executor;
    }
}
